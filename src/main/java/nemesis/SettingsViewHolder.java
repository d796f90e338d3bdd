/*
 * Looks up every view a settings row may use once, at construction, so binding and the row
 * listeners reuse them without further lookups.
 */
package nemesis;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.fenviza.game.R;

// the views of one settings_item row
public final class SettingsViewHolder extends RecyclerView.ViewHolder {
    public final View itemLayout;
    public final TextView title;
    public final SwitchCompat switchToggle;
    public final View seekBarLayout;
    public final SeekBar seekBar;
    public final TextView description;
    public final TextView textValue;

    /**
     * findViewById returns null for any id missing from the inflated layout, and each row type
     * uses only some of these views.
     */
    public SettingsViewHolder(View view) {
        super(view);
        this.itemLayout = view;
        this.title = view.findViewById(R.id.setting_title);
        this.switchToggle = view.findViewById(R.id.setting_switch);
        this.seekBarLayout = view.findViewById(R.id.setting_seekbar_layout);
        this.seekBar = view.findViewById(R.id.setting_seekbar);
        // description holds the slider's value label, where SettingSeekBarListener writes the
        // number. textValue shows the current option label written by SettingOptionClickListener.
        this.description = view.findViewById(R.id.setting_seekbar_value);
        this.textValue = view.findViewById(R.id.setting_value);
    }
}
