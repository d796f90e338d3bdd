/*
 * Robolectric tests for the client settings pager that the engine opens: each test builds a fresh
 * activity, opens the settings, turns the pager to one page and then drives that page's fragment
 * directly. Page 0 is the HUD element page, and pages 1 to 3 are the general, microphone and
 * blacklist voice pages. The shadowed engine calls record what each page reads and sends, and they
 * are reset before every test so each test checks only its own list.
 */
package com.fenviza.game.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.SeekBar;

import androidx.viewpager.widget.ViewPager;

import com.fenviza.game.R;
import com.fenviza.game.gui.voice.BlacklistFragmentVoice;
import com.fenviza.game.gui.voice.GeneralFragmentVoice;
import com.fenviza.game.gui.voice.MicrophoneFragmentVoice;
import com.fenviza.game.gui.voice.PlayerInfo;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.ShadowEngineCalls;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** The client settings that the engine opens: the HUD element page and the three voice pages. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowEngineCalls.Bridge.class, ShadowEngineCalls.VoiceGeneral.class,
        ShadowEngineCalls.VoiceMicrophone.class, ShadowEngineCalls.VoiceBlacklist.class})
public class ClientSettingsTest {

    // ShadowEngineCalls keeps its calls, devices and players in static fields, so without this
    // reset they would carry over from one test to the next.
    @Before
    public void newEngine() {
        ShadowEngineCalls.reset();
    }

    // the engine opens the client settings and the user turns to a page
    private static <T> T page(int index) {
        // A new activity is built on each call, so two calls to page() would give two separate
        // activities with no shared views.
        NvEventQueueActivity game = Robolectric.buildActivity(NvEventQueueActivity.class).setup().get();
        game.showClientSettings();
        // The first idle lets the pager and its adapter attach before the lookup. The second idle,
        // after setCurrentItem, lets the chosen page's fragment be created and resumed before it
        // is returned.
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = game.findViewById(R.id.client_settings_pager);
        pager.setCurrentItem(index);
        shadowOf(Looper.getMainLooper()).idle();
        // The cast is unchecked: the caller's declared type must match the fragment at that index,
        // or a ClassCastException is thrown at the caller's assignment.
        return (T) ((DialogClientSettingsAdapter) pager.getAdapter()).getItem(index);
    }

    // the HUD page (its values read from the engine) in the pager with the panel as its root; a slider drag makes
    // the panel clear but the slider; the sliders' names are hidden (""), so the page finds none of its layout's
    // eight and sends "unset" for both elements
    @Test
    public void hudPageReadsDragsAndSends() {
        DialogClientSettingsFPSFragment hud = page(0);
        NvEventQueueActivity game = (NvEventQueueActivity) hud.requireActivity();
        ViewGroup panel = game.findViewById(R.id.client_settings);
        ViewPager pager = game.findViewById(R.id.client_settings_pager);
        assertEquals(View.VISIBLE, panel.getVisibility());
        // Four pages: the HUD page and the three voice pages.
        assertEquals(4, pager.getAdapter().getCount());
        assertTrue(hud.isResumed());
        assertSame(panel, DialogClientSettingsFPSFragment.getParentView(hud));

        assertEquals(8, ((ViewGroup) hud.getView()).getChildCount());
        SeekBar slider = hud.getView().findViewById(R.id.hud_position_x_10);
        View other = hud.getView().findViewById(R.id.hud_scale_y_11);
        Drawable background = panel.getBackground();

        // Hiding keeps only the dragged slider visible: the panel's background becomes a
        // ColorDrawable of color 0 and the other children drop to alpha 0.
        DialogClientSettingsFPSFragment.hideAllElements(hud, panel, slider);
        assertEquals(0, ((ColorDrawable) panel.getBackground()).getColor());
        assertEquals(0f, other.getAlpha(), 0f);
        assertEquals(1f, slider.getAlpha(), 0f);
        slider.setProgress(64);
        hud.passValuesToNative();
        // Showing brings back the very same background Drawable instance, not just an equal color,
        // and sets the other children's alpha back to 1.
        DialogClientSettingsFPSFragment.showAllElements(hud, panel, slider);
        assertSame(background, panel.getBackground());
        assertEquals(1f, other.getAlpha(), 0f);
        // The map keys 10 and 11 are the element numbers that the test pairs with the ids ending
        // in _10 and _11.
        assertArrayEquals(new int[]{-1, -1}, ShadowEngineCalls.hudPositions.get(10));
        assertArrayEquals(new int[]{-1, -1}, ShadowEngineCalls.hudScales.get(11));

        // The panel is set to GONE only after the main looper runs, hence the idle before the
        // check.
        game.hideClientSettings();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, panel.getVisibility());
    }

    // sound on, smoothing, filter and volume go to the engine
    @Test
    public void generalPageSendsSound() {
        GeneralFragmentVoice general = page(1);
        // The switch is clicked twice. The first click sends true and the last sends false, and
        // each control sends one call of its own in the order it was used.
        general.soundSwitch.performClick();
        general.volumeSmoothingCheckBox.performClick();
        general.highPassFilterCheckBox.performClick();
        // A SeekBar change sends the volume at once, with no idle needed.
        general.volumeSeekBar.setProgress(40);
        general.soundSwitch.performClick();
        assertEquals(Arrays.asList("setSoundEnable[true]", "setSoundBalancer[true]", "setSoundFilter[true]",
                "setSoundVolume[40]", "setSoundEnable[false]"), ShadowEngineCalls.calls);
    }

    // the page shows the engine's microphone values and device (the engine's device stays chosen), and sends changes
    @Test
    public void microphonePageReadsAndSends() {
        // With this three-name list, device index 2 is "USB".
        ShadowEngineCalls.deviceNames.addAll(Arrays.asList("Built-in", "Headset", "USB"));
        ShadowEngineCalls.microDevice = 2;
        ShadowEngineCalls.microVolume = 70;
        ShadowEngineCalls.microEnabled = true;
        MicrophoneFragmentVoice mic = page(2);
        assertEquals(2, mic.inputDeviceSpinner.getSelectedItemPosition());
        assertEquals("USB", mic.inputDeviceSpinner.getSelectedItem());
        // Opening the page and restoring the selection does not write back a different device:
        // microDevice is still 2.
        assertEquals(2, ShadowEngineCalls.microDevice);
        assertEquals(70, mic.microphoneVolumeSeekBar.getProgress());
        assertTrue(mic.microphoneCheckBox.isChecked());

        // Spinner selection events are delivered through the main looper, so the idle is needed
        // before microDevice changes to 1.
        mic.inputDeviceSpinner.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        // The microphone box starts checked because microEnabled was true, so this click turns it
        // off. That change shows up as microEnabled becoming false, not as an entry in calls,
        // which records only the device check.
        mic.microphoneCheckBox.performClick();
        mic.deviceCheckBox.performClick();
        mic.microphoneVolumeSeekBar.setProgress(25);
        assertEquals(1, ShadowEngineCalls.microDevice);
        assertFalse(ShadowEngineCalls.microEnabled);
        assertEquals(Arrays.asList("setCheckDeviceEnabled[true]"), ShadowEngineCalls.calls);
        assertEquals(25, ShadowEngineCalls.microVolume);
    }

    // an online player is blocked and unblocked through the engine; the filter narrows the online grid
    @Test
    public void blacklistBlocksFiltersAndUnblocks() {
        // Three online players with ids 1, 2 and 3.
        ShadowEngineCalls.onlinePlayers.addAll(Arrays.asList(
                new PlayerInfo(1, "Ana"), new PlayerInfo(2, "Bruno"), new PlayerInfo(3, "Carla")));
        BlacklistFragmentVoice blacklist = page(3);
        GridView online = blacklist.onlinePlayersGrid;
        GridView blocked = blacklist.blockedPlayersGrid;
        assertEquals(3, online.getAdapter().getCount());
        // With nobody blocked, the blocked grid has no adapter at all rather than an empty one.
        assertNull(blocked.getAdapter());

        // The arguments are (view, position, id): position 1 is Bruno, and id 2 is his player id.
        online.performItemClick(null, 1, 2);
        assertEquals(1, ShadowEngineCalls.blockedPlayers.size());
        assertEquals("Bruno", ((PlayerInfo) blocked.getAdapter().getItem(0)).name);

        // The filter "car" matches "Carla", so the match ignores case and leaves one item in the
        // online grid.
        blacklist.getView().<EditText>findViewById(R.id.filter_edit_text).setText("car");
        assertEquals(1, online.getAdapter().getCount());
        assertEquals("Carla", ((PlayerInfo) online.getAdapter().getItem(0)).name);
        // In the filtered grid Carla is at position 0, and her id is 3.
        online.performItemClick(null, 0, 3);
        assertEquals(2, blocked.getAdapter().getCount());

        // Clicking Bruno (id 2) in the blocked grid unblocks him and leaves only Carla.
        blocked.performItemClick(null, 0, 2);
        assertEquals(1, blocked.getAdapter().getCount());
        assertEquals("Carla", ShadowEngineCalls.blockedPlayers.get(0).name);
        blocked.performItemClick(null, 0, 3);
        // Unblocking the last player sets the grid's adapter back to null, as it was when the page
        // opened.
        assertNull(blocked.getAdapter());
        assertTrue(ShadowEngineCalls.blockedPlayers.isEmpty());
    }
}
