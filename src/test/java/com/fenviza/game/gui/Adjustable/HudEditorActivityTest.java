package com.fenviza.game.gui.Adjustable;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

import com.fenviza.game.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.ShadowEngineCalls;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The HUD editor that the engine opens: its two layout modes and the item positions from the engine (job 5). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowEngineCalls.HudEditor.class)
public class HudEditorActivityTest {
    private NvEventQueueActivity game;

    @Before
    public void startBridge() {
        ShadowEngineCalls.reset();
        game = Robolectric.buildActivity(NvEventQueueActivity.class).setup().get();
    }

    @Test
    public void editorPlacesTheItemsOfEachModeWhereTheEngineHasThem() {
        // the engine's layouts: item 0 and 1 of mode 0, item 0 of mode 1, as fractions of the screen
        ShadowEngineCalls.hudTriplets.put(0, new float[]{0.5f, 0.25f, 2f, 0.1f, 0.2f, 0f});
        ShadowEngineCalls.hudTriplets.put(1, new float[]{0.75f, 0.5f, 1f});
        DisplayMetrics screen = game.getResources().getDisplayMetrics();
        game.showHudEditor();
        ShadowLooper.idleMainLooper();
        HudEditorActivity editor = game.hudEditor;
        assertEquals(View.VISIBLE, game.findViewById(R.id.hud_editor).getVisibility());
        assertEquals(screen.widthPixels * 0.5f, editor.hudItemViews[0].getX(), 1f);
        assertEquals(screen.heightPixels * 0.25f, editor.hudItemViews[0].getY(), 1f);
        assertEquals(2, editor.hudItemViews[0].getDrawable().getLevel());
        assertEquals(screen.widthPixels * 0.1f, editor.hudItemViews[1].getX(), 1f);
        assertTrue(game.findViewById(R.id.hud_mode_normal).isSelected());

        game.findViewById(R.id.hud_mode_adjust).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(screen.widthPixels * 0.75f, editor.hudItemViews[0].getX(), 1f);
        // the engine has no place for item 1 in this mode: it stays where it was
        assertEquals(screen.widthPixels * 0.1f, editor.hudItemViews[1].getX(), 1f);
        assertTrue(game.findViewById(R.id.hud_mode_adjust).isSelected());
        assertFalse(game.findViewById(R.id.hud_mode_normal).isSelected());
        assertEquals(1, game.getSharedPreferences(HudEditorActivity.PREFS_NAME, Context.MODE_PRIVATE)
                .getInt(HudEditorActivity.PREF_MODE_KEY, 0));
        game.findViewById(R.id.hud_mode_adjust).performClick();
        assertEquals(asList("nativeSetMode[1]"), ShadowEngineCalls.calls);

        game.hideHudEditor();
        assertEquals(View.GONE, game.findViewById(R.id.hud_editor).getVisibility());
    }
}
