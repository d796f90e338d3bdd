/*
 * Opens NvEventQueueActivity's settings panel under Robolectric with the engine replaced by
 * ShadowEngineCalls, then taps tabs and rows and checks what reaches the engine. Settings are
 * seeded before the activity is built, so the rows show those values when bound. Switches, option
 * rows and slider drags write back into the same settings map, while button actions show up in the
 * recorded calls. Rows are reached through the RecyclerView's view holders, so the looper is idled
 * after each tab change to let the list bind.
 */
package nemesis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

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

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowEngineCalls.Bridge.class)
public class SettingsPanelTest {
    private NvEventQueueActivity game;
    private RecyclerView rows;

    @Before
    public void openPanel() {
        // The shadow's state is static, so it is cleared before seeding; otherwise one test's
        // settings and calls would carry into the next.
        ShadowEngineCalls.reset();
        // Seeds key 15 = 1 (a switch that is on), key 16 = 70 (a 0–100 slider) and key 43 = 4 (a
        // 0–5 level); keys that are not seeded read as 0.
        ShadowEngineCalls.settings.put(15, 1);
        ShadowEngineCalls.settings.put(16, 70);
        ShadowEngineCalls.settings.put(43, 4);
        game = Robolectric.buildActivity(NvEventQueueActivity.class).setup().get();
        // The panel is opened directly and then idled, so its RecyclerView binds the first tab's
        // rows.
        game.showSettingsPanel();
        shadowOf(Looper.getMainLooper()).idle();
        rows = game.findViewById(R.id.settings_recycler);
    }

    private SettingsViewHolder row(int position) {
        // Null for a position that is not currently laid out.
        return (SettingsViewHolder) rows.findViewHolderForAdapterPosition(position);
    }

    private void tab(int index) {
        ((ViewGroup) game.findViewById(R.id.settings_tabs)).getChildAt(index).performClick();
        // Idles so the new tab's rows are bound before row() looks them up.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // the engine opens the panel on its first tab; a switch and an option row change the engine's settings; close saves
    @Test
    public void panelShowsTabRowsAndSavesOnClose() {
        assertEquals(View.VISIBLE, game.findViewById(R.id.settings_panel).getVisibility());
        assertEquals(5, rows.getAdapter().getItemCount());
        SettingsViewHolder toggle = row(2); // key 15, on in the engine
        assertEquals(View.VISIBLE, toggle.switchToggle.getVisibility());
        assertEquals(View.GONE, toggle.seekBarLayout.getVisibility());
        assertTrue(toggle.switchToggle.isChecked());
        // Tapping the switch turns key 15 from 1 to 0.
        toggle.switchToggle.performClick();
        assertEquals(0, (int) ShadowEngineCalls.settings.get(15));

        SettingsViewHolder option = row(0); // key 9, two options: they go round
        assertEquals(View.VISIBLE, option.textValue.getVisibility());
        // With two options the value goes 0, then 1, then wraps back to 0.
        option.itemLayout.performClick();
        assertEquals(1, (int) ShadowEngineCalls.settings.get(9));
        option.itemLayout.performClick();
        assertEquals(0, (int) ShadowEngineCalls.settings.get(9));

        // Closing hides the panel and sends only onSettingsWindowSave; the earlier changes went to
        // the settings map, not to the calls list.
        game.findViewById(R.id.settings_close).performClick();
        assertEquals(View.GONE, game.findViewById(R.id.settings_panel).getVisibility());
        assertEquals(Arrays.asList("onSettingsWindowSave[]"), ShadowEngineCalls.calls);
    }

    // each tab shows its category: sliders (0-100 and the 0-5 level), option lists of each length, the HUD button
    @Test
    public void tabsShowTheirRows() {
        tab(2);
        assertEquals(6, rows.getAdapter().getItemCount());
        SettingsViewHolder slider = row(0); // key 16, 70 in the engine
        assertEquals(View.VISIBLE, slider.seekBarLayout.getVisibility());
        assertEquals(70, slider.seekBar.getProgress());
        assertEquals("70", slider.description.getText().toString());
        SeekBar.OnSeekBarChangeListener drag = shadowOf(slider.seekBar).getOnSeekBarChangeListener();
        // setProgress only moves the bar. The listener is then called by hand with fromUser true,
        // as a drag would report it.
        slider.seekBar.setProgress(55);
        drag.onProgressChanged(slider.seekBar, 55, true);
        assertEquals(55, (int) ShadowEngineCalls.settings.get(16));
        assertEquals("55", slider.description.getText().toString());
        // Option rows 3 to 5 hold keys 0, 7 and 5 with 4, 4 and 3 options. Clicking each row as
        // many times as it has options brings its value back round to 0.
        int[] keys = {0, 7, 5};
        int[] lengths = {4, 4, 3};
        for (int i = 0; i < 3; i++) {
            for (int click = 0; click < lengths[i]; click++) {
                row(3 + i).itemLayout.performClick();
            }
            assertEquals(0, (int) ShadowEngineCalls.settings.get(keys[i]));
        }

        tab(1);
        SettingsViewHolder level = row(2); // key 43, level 4 of 5
        // Key 43's row is a 0–5 slider: its max is 5, and it shows the seeded 4.
        assertEquals(5, level.seekBar.getMax());
        assertEquals(4, level.seekBar.getProgress());

        tab(4);
        // The HUD tab has two rows; the second is a plain button with neither a switch nor a
        // value.
        assertEquals(2, rows.getAdapter().getItemCount());
        SettingsViewHolder button = row(1);
        assertEquals(View.GONE, button.switchToggle.getVisibility());
        assertEquals(View.GONE, button.textValue.getVisibility());
        button.itemLayout.performClick();
        // Its click sends EscolhaMenu(false) and nothing else, since setUp's reset() cleared the
        // calls.
        assertEquals(Arrays.asList("EscolhaMenu[false]"), ShadowEngineCalls.calls);
    }
}
