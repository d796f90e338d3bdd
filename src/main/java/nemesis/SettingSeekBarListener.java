/*
 * Mirrors a settings slider into its label and the engine while the user drags. Each step writes
 * the new progress as the setting's value.
 */
package nemesis;

import android.widget.SeekBar;

import com.nvidia.devtech.NvEventQueueActivity;

// a slider row (mode 0: 0-100, mode 1: the 0-5 level slider; both work alike): the value shown beside it and set in the engine
public final class SettingSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final SettingsViewHolder holder;
    public final SettingItem item;

    public SettingSeekBarListener(SettingsViewHolder holder, SettingItem item, int mode) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (!fromUser) {
            return; // the adapter sets the engine's own value
        }
        // For example, dragging to 42 shows "42" and sets the row's key to 42 in the engine. This
        // happens on every intermediate step, not only on release.
        this.holder.description.setText(String.valueOf(progress));
        NvEventQueueActivity.getInstance().setSettingsInt(this.item.getKey(), progress);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
