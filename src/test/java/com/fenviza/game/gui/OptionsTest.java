/*
 * Robolectric tests of the panel that chooses between the options menu and the HUD editor, of the
 * MenuApk dialog fragment, and of the HUD editor. Each test gets a fresh activity and an empty
 * call record. Menu changes are checked as engine calls in the order they were made. The editor
 * reads each mode's float positions from the shadowed engine and scales them by the display size.
 */
package com.fenviza.game.gui;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.DialogFragment;

import com.fenviza.game.R;
import com.fenviza.game.gui.Adjustable.HudEditorActivity;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.ShadowEngineCalls;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The choice between the options menu and the HUD editor, the options menu, and the HUD editor: its two layout
 * modes and the item positions from the engine (job 5).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowEngineCalls.Bridge.class, ShadowEngineCalls.HudEditor.class})
public class OptionsTest {
    private NvEventQueueActivity game;

    @Before
    public void startBridge() {
        ShadowEngineCalls.reset();
        game = Robolectric.buildActivity(NvEventQueueActivity.class).setup().get();
    }

    @Test
    public void choiceHidesItselfAndTellsTheEngine() {
        game.showEscolhaMenu();
        assertEquals(View.VISIBLE, game.findViewById(R.id.frameInfo).getVisibility());
        // The Menuapk button sends EscolhaMenu[true] and the Hudeeditor button sends
        // EscolhaMenu[false], and both hide frameInfo.
        game.findViewById(R.id.Menuapk).performClick();
        assertEquals(View.GONE, game.findViewById(R.id.frameInfo).getVisibility());
        game.showEscolhaMenu();
        game.findViewById(R.id.Hudeeditor).performClick();
        assertEquals(View.GONE, game.findViewById(R.id.frameInfo).getVisibility());
        assertEquals(asList("EscolhaMenu[true]", "EscolhaMenu[false]"), ShadowEngineCalls.calls);
    }

    @Test
    public void optionsMenuSendsEachChangeToTheEngine() {
        game.showMenuApk();
        ShadowLooper.idleMainLooper();
        View menu = ((DialogFragment) game.getSupportFragmentManager().findFragmentByTag("MenuApk")).requireView();
        // nothing kept yet: font size 5, 3 chat lines, the third outline option
        assertEquals(0, ((SeekBar) menu.findViewById(R.id.seekbar_font_size)).getProgress());
        assertEquals(0, ((SeekBar) menu.findViewById(R.id.seekbar_chat_lines)).getProgress());
        assertEquals(2, ((Spinner) menu.findViewById(R.id.spinner_font_outline)).getSelectedItemPosition());
        // This clear drops whatever opening the menu sent, so subList(0, 4) below begins at the
        // first change the test makes.
        ShadowEngineCalls.calls.clear();

        ((SwitchCompat) menu.findViewById(R.id.switch_batery)).setChecked(true);
        ((SeekBar) menu.findViewById(R.id.seekbar_font_size)).setProgress(10);
        ((SeekBar) menu.findViewById(R.id.seekbar_chat_lines)).setProgress(7);
        ((Spinner) menu.findViewById(R.id.spinner_font_outline)).setSelection(1);
        ShadowLooper.idleMainLooper();
        // Traced from the defaults at progress 0: font progress 10 shows 5 + 10 = 15, and
        // chat-line progress 7 shows 3 + 7 = 10, which are the same values sent to the engine.
        assertEquals("15", ((TextView) menu.findViewById(R.id.Valor_font)).getText().toString());
        assertEquals("10", ((TextView) menu.findViewById(R.id.quantia_chat)).getText().toString());
        // Only the first four calls are pinned; any that follow are not checked.
        assertEquals(asList("setBatteryInfo[true]", "setFontSize[15]", "setChatLines[10]", "setFontOutline[1]"),
                ShadowEngineCalls.calls.subList(0, 4));

        // aiming as on a PC is told to the engine with a warning
        ((SwitchCompat) menu.findViewById(R.id.switch_AimPC)).setChecked(true);
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowEngineCalls.calls.contains("setAimPC[true]"));
        // The warning is an AvisoAim dialog fragment shown beside the menu, and its dialog must be
        // showing.
        AvisoAim warning = (AvisoAim) game.getSupportFragmentManager().findFragmentByTag("");
        assertTrue(warning.getDialog().isShowing());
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
        // Each layout holds three floats per item (x, y, level). Item 0 of mode 0 is at 0.5 of the
        // width and 0.25 of the height, with drawable level 2. Item 1 starts at 0.1 of the width.
        assertEquals(screen.widthPixels * 0.5f, editor.hudItemViews[0].getX(), 1f);
        assertEquals(screen.heightPixels * 0.25f, editor.hudItemViews[0].getY(), 1f);
        assertEquals(2, editor.hudItemViews[0].getDrawable().getLevel());
        assertEquals(screen.widthPixels * 0.1f, editor.hudItemViews[1].getX(), 1f);
        assertTrue(game.findViewById(R.id.hud_mode_normal).isSelected());

        game.findViewById(R.id.hud_mode_adjust).performClick();
        ShadowLooper.idleMainLooper();
        // Mode 1 has one triplet, so only item 0 moves, to 0.75 of the width.
        assertEquals(screen.widthPixels * 0.75f, editor.hudItemViews[0].getX(), 1f);
        // the engine has no place for item 1 in this mode: it stays where it was
        assertEquals(screen.widthPixels * 0.1f, editor.hudItemViews[1].getX(), 1f);
        assertTrue(game.findViewById(R.id.hud_mode_adjust).isSelected());
        assertFalse(game.findViewById(R.id.hud_mode_normal).isSelected());
        // The chosen mode is also kept in shared preferences as 1.
        assertEquals(1, game.getSharedPreferences(HudEditorActivity.PREFS_NAME, Context.MODE_PRIVATE)
                .getInt(HudEditorActivity.PREF_MODE_KEY, 0));
        game.findViewById(R.id.hud_mode_adjust).performClick();
        // Across both clicks on the adjust button, exactly one nativeSetMode[1] is recorded.
        assertEquals(asList("nativeSetMode[1]"), ShadowEngineCalls.calls);

        game.hideHudEditor();
        assertEquals(View.GONE, game.findViewById(R.id.hud_editor).getVisibility());
    }
}
