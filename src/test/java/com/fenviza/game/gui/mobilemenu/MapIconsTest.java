/*
 * Covers two parts of the game screen under Robolectric. The map icon list that game.mapIcons owns
 * is folded and unfolded by its selector or by the selector's arrow, the arrow turning between -90
 * and 0 degrees. Touches dispatched to the activity reach the engine as customMultiTouchEvent
 * calls, recorded in ShadowEngineCalls' static list, which is reset before each test. The fold
 * toggle takes effect over time, so the looper clock is advanced 300 ms before the new state is
 * read.
 */
package com.fenviza.game.gui.mobilemenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenviza.game.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.ShadowEngineCalls;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowEngineCalls.Bridge.class)
public class MapIconsTest {
    private NvEventQueueActivity game;

    @Before
    public void startGame() {
        ShadowEngineCalls.reset();
        game = Robolectric.buildActivity(NvEventQueueActivity.class).setup().get();
    }

    // the icon list in its recycler; the selector and its arrow expand and fold it
    @Test
    public void iconListAndSelector() {
        MapIconsActivity map = game.mapIcons;
        RecyclerView list = game.findViewById(R.id.map_icons_rc);
        View icons = game.findViewById(R.id.map_icons_container);
        View arrow = game.findViewById(R.id.menu_map_selector_arrow);
        // The recycler uses the very adapter object that mapIconsAdapter holds, laid out
        // vertically, and the list starts folded with the arrow at -90.
        assertSame(map.mapIconsAdapter, list.getAdapter());
        assertEquals(LinearLayoutManager.VERTICAL, ((LinearLayoutManager) list.getLayoutManager()).getOrientation());
        assertEquals(View.GONE, icons.getVisibility());
        assertEquals(-90f, arrow.getRotation(), 0f);

        // A click on the selector unfolds the list; a click on the arrow alone folds it again, so
        // both views toggle the same state.
        game.findViewById(R.id.menu_map_selector).performClick();
        // Moving the paused looper's clock 300 ms forward runs the work queued for that span, so
        // the end state is in place.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(View.VISIBLE, icons.getVisibility());
        assertEquals(0f, arrow.getRotation(), 0f);

        arrow.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(View.GONE, icons.getVisibility());
        assertEquals(-90f, arrow.getRotation(), 0f);
    }

    // a touch on the game screen goes to the engine, pointer by pointer
    @Test
    public void touchesGoToTheEngine() {
        View screen = game.findViewById(R.id.game_root);
        int[] at = new int[2];
        // Coordinates are given in window terms offset by the view's position, so the engine
        // receives them relative to the view: 100, 200 and 300, 150.
        screen.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        // Both events carry both pointers' ids and coordinates; the pointer count of 1 or 2 passed
        // to obtain decides how many are read.
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        ids[1].id = 1;
        ids[0].id = 0;
        MotionEvent.PointerCoords[] xy = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        xy[0].x = at[0] + 100; xy[0].y = at[1] + 200;
        xy[1].x = at[0] + 300; xy[1].y = at[1] + 150;
        game.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, ids, xy, 0, 0, 1, 1, 0, 0, 0, 0));
        // The pointer index 1 is packed into the action's index bits, so the engine receives
        // action 5 with pointer 1 and both pointers' coordinates.
        game.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                2, ids, xy, 0, 0, 1, 1, 0, 0, 0, 0));
        // ACTION_UP with a count of 1 reports only pointer 0, and the unused pointer slots stay 0.
        game.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, ids, xy, 0, 0, 1, 1, 0, 0, 0, 0));
        // the action (down 0, pointer down 5, up 1), its pointer, then x and y of three pointers
        assertEquals(Arrays.asList("customMultiTouchEvent[0, 0, 100, 200, 0, 0, 0, 0]",
                "customMultiTouchEvent[5, 1, 100, 200, 300, 150, 0, 0]",
                "customMultiTouchEvent[1, 0, 100, 200, 0, 0, 0, 0]"), ShadowEngineCalls.calls);
    }
}
