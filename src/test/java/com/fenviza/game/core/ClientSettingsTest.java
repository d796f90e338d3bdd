package com.fenviza.game.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.viewpager.widget.ViewPager;

import com.fenviza.game.R;
import com.fenviza.game.gui.voice.GeneralFragmentVoice;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.ShadowEngineCalls;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowEngineCalls.Bridge.class)
public class ClientSettingsTest {

    @Before
    public void newEngine() {
        ShadowEngineCalls.reset();
    }

    // the engine opens the client settings: the HUD page (its values read from the engine) in the pager with the
    // panel as its root; a slider drag makes the panel clear but the slider, its values go to the engine
    @Test
    public void hudPageReadsDragsAndSends() {
        NvEventQueueActivity game = Robolectric.buildActivity(NvEventQueueActivity.class).setup().get();
        game.showClientSettings();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup panel = game.findViewById(R.id.client_settings);
        ViewPager pager = game.findViewById(R.id.client_settings_pager);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(4, pager.getAdapter().getCount());
        DialogClientSettingsFPSFragment hud = (DialogClientSettingsFPSFragment) ((DialogClientSettingsAdapter) pager.getAdapter()).getItem(0);
        assertTrue(hud.isResumed());
        assertSame(panel, DialogClientSettingsFPSFragment.getParentView(hud));

        // the slider names are hidden (""): the page's slider is the view whose id is the element's number
        SeekBar slider = new SeekBar(game);
        slider.setId(10);
        ((ViewGroup) hud.getView()).addView(slider);
        View voiceSwitch = ((GeneralFragmentVoice) ((DialogClientSettingsAdapter) pager.getAdapter()).getItem(1)).soundSwitch;
        Drawable background = panel.getBackground();

        DialogClientSettingsFPSFragment.hideAllElements(hud, panel, slider);
        assertEquals(0, ((ColorDrawable) panel.getBackground()).getColor());
        assertEquals(0f, voiceSwitch.getAlpha(), 0f);
        assertEquals(1f, slider.getAlpha(), 0f);
        slider.setProgress(64);
        hud.passValuesToNative();
        DialogClientSettingsFPSFragment.showAllElements(hud, panel, slider);
        assertSame(background, panel.getBackground());
        assertEquals(1f, voiceSwitch.getAlpha(), 0f);
        assertArrayEquals(new int[]{64, 64}, ShadowEngineCalls.hudPositions.get(10));
        assertArrayEquals(new int[]{64, 64}, ShadowEngineCalls.hudScales.get(10));
        assertArrayEquals(new int[]{-1, -1}, ShadowEngineCalls.hudPositions.get(11));

        game.hideClientSettings();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, panel.getVisibility());
    }
}
