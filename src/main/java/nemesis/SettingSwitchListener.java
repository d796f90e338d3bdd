/*
 * Maps a switch row's checked state to 1 or 0 for the row's engine setting.
 */
package nemesis;

import android.widget.CompoundButton;

import com.nvidia.devtech.NvEventQueueActivity;

// a switch row: its setting becomes 1 or 0 in the engine
public final class SettingSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingItem item;

    public SettingSwitchListener(SettingsViewHolder holder, SettingItem item) {
        this.item = item;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // This also runs on programmatic setChecked calls, so any change of state is written, not
        // only a tap.
        NvEventQueueActivity.getInstance().setSettingsInt(this.item.getKey(), isChecked ? 1 : 0);
    }
}
