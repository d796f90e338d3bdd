/*
 * Cycles an option row. Each click reads the engine's current value for the row's key, advances it
 * by one with wrap-around, writes it back and shows the matching label. mode selects which of the
 * adapter's option arrays is used.
 */
package nemesis;

import android.view.View;

import com.nvidia.devtech.NvEventQueueActivity;

// an option row: a click sets the next option (they go round) in the engine and shows it;
// mode 0-5 are the option lists of row types 3-8
public final class SettingOptionClickListener implements View.OnClickListener {
    public final SettingsAdapter adapter;
    public final SettingItem item;
    public final SettingsViewHolder holder;
    public final int mode;

    public SettingOptionClickListener(SettingsAdapter adapter, SettingItem item, SettingsViewHolder holder, int mode) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        String[] options;
        // Modes 0 to 4 map to optionsType3 through optionsType7. Mode 5, and any other value, uses
        // optionsType8.
        switch (this.mode) {
            case 0:
                options = this.adapter.optionsType3;
                break;
            case 1:
                options = this.adapter.optionsType4;
                break;
            case 2:
                options = this.adapter.optionsType5;
                break;
            case 3:
                options = this.adapter.optionsType6;
                break;
            case 4:
                options = this.adapter.optionsType7;
                break;
            default:
                options = this.adapter.optionsType8;
                break;
        }
        NvEventQueueActivity activity = NvEventQueueActivity.getInstance();
        // For example, with three options and a stored value of 2, (2 + 1) % 3 = 0, which returns
        // to the first option. options must not be empty, since % 0 throws ArithmeticException.
        int value = (activity.getSettingsInt(this.item.getKey()) + 1) % options.length;
        activity.setSettingsInt(this.item.getKey(), value);
        this.holder.textValue.setText(options[value]);
    }
}
