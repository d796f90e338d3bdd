/*
 * Drives the radial menu that NvEventQueueActivity shows over the game, under Robolectric, with
 * engine calls recorded as text in the static list of the ShadowEngineCalls.Radial shadow. Each
 * test resets that list and builds the activity, then calls showRadial with ten item codes. It
 * idles the main looper before looking at views, so whatever showRadial queued there has been
 * applied. Slots are read straight from radialManager's button and image arrays, and clicks on
 * them are checked against the recorded calls.
 */
package com.fenviza.game.gui;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.view.LayoutInflater;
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
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowLooper;

/** The radial menu that the engine opens over the game (job 4). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowEngineCalls.Radial.class)
public class RadialManagerTest {
    private NvEventQueueActivity game;

    @Before
    public void startBridge() {
        // The recorded calls live in a static list, so clearing it first keeps one test's clicks
        // out of the next test's assertions.
        ShadowEngineCalls.reset();
        game = Robolectric.buildActivity(NvEventQueueActivity.class).setup().get();
        // the radial's inflater is asked for under its hidden name, ""
        ShadowContextImpl base = Shadow.extract(game.getBaseContext());
        base.setSystemService("", LayoutInflater.from(game));
    }

    /**
     * Expects exactly ten codes, one per slot: fewer throw ArrayIndexOutOfBoundsException and
     * extra ones are ignored.
     */
    private void show(int... items) {
        game.showRadial(items[0], items[1], items[2], items[3], items[4], items[5], items[6], items[7], items[8],
                items[9]);
        ShadowLooper.idleMainLooper();
    }

    private View slot(int i) {
        return game.radialManager.mButtonItem[i];
    }

    @Test
    public void radialShowsItsItemsAndSendsTheChoiceOrClose() {
        show(0, 5, -1, -1, -1, -1, -1, -1, -1, 119);
        // The radial's root is taken as the close button's parent, and it must hang directly under
        // the activity's front UI layout.
        View radial = (View) game.radialManager.mButtonClose.getParent();
        assertSame(game.getFrontUILayout(), radial.getParent());
        assertEquals(View.VISIBLE, radial.getVisibility());
        assertEquals(View.VISIBLE, slot(1).getVisibility());
        // A code of -1 hides its slot, as slot 2 shows, while 0, 5 and 119 fill slots 0, 1 and 9.
        assertEquals(View.GONE, slot(2).getVisibility());
        assertEquals(View.VISIBLE, slot(9).getVisibility());
        assertEquals(R.drawable.radial_codigo, image(1));
        slot(1).performClick();
        game.findViewById(R.id.radial_close).performClick();
        // A slot click sends that slot's item code (5 for slot 1), and the close button sends 254.
        assertEquals(asList("onRadialClicked[5]", "onRadialClicked[254]"), ShadowEngineCalls.calls);

        game.hideRadial();
        ShadowLooper.idleMainLooper();
        // Once hidden, a slot click reaches the engine no more, so the count stays at the two
        // calls made before.
        assertEquals(View.GONE, radial.getVisibility());
        slot(1).performClick();
        assertEquals(2, ShadowEngineCalls.calls.size());
    }

    @Test
    public void slotsChangeHideAndKeepWhenTheItemIsUnknown() {
        show(0, 5, 7, -1, -1, -1, -1, -1, -1, -1);
        // This second show differs per slot: -1 hides slot 0, 3 replaces 5 in slot 1, and 200
        // leaves slot 2 with its earlier item 7 and its image.
        show(-1, 3, 200, -1, -1, -1, -1, -1, -1, -1);
        assertEquals(View.GONE, slot(0).getVisibility());
        assertEquals(R.drawable.radial_loja, image(1));
        assertEquals(View.VISIBLE, slot(2).getVisibility());
        assertEquals(R.drawable.radial_report, image(2));
        slot(1).performClick();
        slot(2).performClick();
        assertEquals(asList("onRadialClicked[3]", "onRadialClicked[7]"), ShadowEngineCalls.calls);
    }

    /**
     * Returns the resource id that the slot's drawable was created from, read through its
     * Robolectric shadow.
     */
    private int image(int slot) {
        return shadowOf(game.radialManager.mButtonImage[slot].getDrawable()).getCreatedFromResId();
    }
}
