/*
 * Binds a list of SettingItem rows to a shared settings_item layout, choosing by item type whether
 * a row shows a switch, a slider or a tappable option label. Each bind reads the current value
 * from the running NvEventQueueActivity by the item's key. It then attaches a listener that
 * carries the holder and item, so later changes go through those listener classes. Option rows
 * index one of six label arrays with the stored integer, and type 99 rows become plain pressable
 * buttons.
 */
package nemesis;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.fenviza.game.R;
import com.nvidia.devtech.NvEventQueueActivity;

import java.util.ArrayList;

public final class SettingsAdapter extends RecyclerView.Adapter {
    public NvEventQueueActivity activity;
    /**
     * Holds SettingItem entries; list order is the row order, and its size is the item count.
     */
    public ArrayList items;
    /**
     * Label arrays for the option types: the stored setting int indexes them directly, so each
     * array must be filled before binding and must cover every stored value.
     */
    public String[] optionsType5;
    public String[] optionsType4;
    public String[] optionsType3;
    public String[] optionsType6;
    public String[] optionsType7;
    public String[] optionsType8;

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final SettingsViewHolder holder = (SettingsViewHolder) viewHolder;
        final SettingItem settingItem = (SettingItem) this.items.get(position);
        // Prints each bound item's key to standard output, once per bind.
        System.out.println(settingItem.getKey());
        final View row = holder.itemLayout;
        final TextView sliderValue = holder.description;
        final SeekBar seekBar = holder.seekBar;
        final View seekBarLayout = holder.seekBarLayout;
        final SwitchCompat switchToggle = holder.switchToggle;
        final TextView optionValue = holder.textValue;
        // Holders are recycled, so listeners from an earlier option or button row are cleared
        // first; only the option types and type 99 set them again.
        row.setOnTouchListener(null);
        row.setOnClickListener(null);
        holder.title.setText(settingItem.getTitle());
        int type = settingItem.getType();
        // Type 99 skips the switch and falls through to the plain button layout after it.
        if (type != 99) {
            switch (type) {
                case 1:
                    switchToggle.setVisibility(View.VISIBLE);
                    seekBarLayout.setVisibility(View.GONE);
                    optionValue.setVisibility(View.GONE);
                    // The listener is attached before setChecked, so restoring the stored state
                    // can fire it when the checked state differs.
                    switchToggle.setOnCheckedChangeListener(new SettingSwitchListener(holder, settingItem));
                    // A stored 0 means off; any other value, including a negative one, means on.
                    if (NvEventQueueActivity.getInstance().getSettingsInt(settingItem.getKey()) == 0) {
                        switchToggle.setChecked(false);
                        return;
                    } else {
                        switchToggle.setChecked(true);
                        return;
                    }
                case 2:
                    switchToggle.setVisibility(View.GONE);
                    seekBarLayout.setVisibility(View.VISIBLE);
                    optionValue.setVisibility(View.GONE);
                    // The SeekBar clamps the stored value into 0..100, so a stored 130 shows 100
                    // on the bar while the label still reads 130.
                    seekBar.setMax(100);
                    sliderValue.setText(NvEventQueueActivity.getInstance().getSettingsInt(settingItem.getKey())
                            + StringFog.decrypt("", ""));
                    seekBar.setProgress(NvEventQueueActivity.getInstance().getSettingsInt(settingItem.getKey()));
                    // This is mode 0 of the seek listener; type 9 uses mode 1 of the same listener
                    // class.
                    seekBar.setOnSeekBarChangeListener(new SettingSeekBarListener(holder, settingItem, 0));
                    return;
                case 3:
                    switchToggle.setVisibility(View.GONE);
                    seekBarLayout.setVisibility(View.GONE);
                    optionValue.setVisibility(View.VISIBLE);
                    // ButtonTouchListener gives the row press feedback, and the click listener's
                    // last argument picks the label array, from 0 for type 3 through 5 for type 8.
                    row.setOnTouchListener(new ButtonTouchListener(NvEventQueueActivity.getInstance(), row));
                    row.setOnClickListener(new SettingOptionClickListener(this, settingItem, holder, 0));
                    // A stored 2 shows optionsType3[2], and a value outside the array length
                    // throws ArrayIndexOutOfBoundsException.
                    optionValue.setText(this.optionsType3[NvEventQueueActivity.getInstance().getSettingsInt(settingItem.getKey())]);
                    return;
                case 4:
                    switchToggle.setVisibility(View.GONE);
                    seekBarLayout.setVisibility(View.GONE);
                    optionValue.setVisibility(View.VISIBLE);
                    row.setOnTouchListener(new ButtonTouchListener(NvEventQueueActivity.getInstance(), row));
                    row.setOnClickListener(new SettingOptionClickListener(this, settingItem, holder, 1));
                    optionValue.setText(this.optionsType4[NvEventQueueActivity.getInstance().getSettingsInt(settingItem.getKey())]);
                    return;
                case 5:
                    switchToggle.setVisibility(View.GONE);
                    seekBarLayout.setVisibility(View.GONE);
                    optionValue.setVisibility(View.VISIBLE);
                    row.setOnTouchListener(new ButtonTouchListener(NvEventQueueActivity.getInstance(), row));
                    row.setOnClickListener(new SettingOptionClickListener(this, settingItem, holder, 2));
                    optionValue.setText(this.optionsType5[NvEventQueueActivity.getInstance().getSettingsInt(settingItem.getKey())]);
                    return;
                case 6:
                    switchToggle.setVisibility(View.GONE);
                    seekBarLayout.setVisibility(View.GONE);
                    optionValue.setVisibility(View.VISIBLE);
                    row.setOnTouchListener(new ButtonTouchListener(NvEventQueueActivity.getInstance(), row));
                    row.setOnClickListener(new SettingOptionClickListener(this, settingItem, holder, 3));
                    optionValue.setText(this.optionsType6[NvEventQueueActivity.getInstance().getSettingsInt(settingItem.getKey())]);
                    return;
                case 7:
                    switchToggle.setVisibility(View.GONE);
                    seekBarLayout.setVisibility(View.GONE);
                    optionValue.setVisibility(View.VISIBLE);
                    row.setOnTouchListener(new ButtonTouchListener(NvEventQueueActivity.getInstance(), row));
                    row.setOnClickListener(new SettingOptionClickListener(this, settingItem, holder, 4));
                    optionValue.setText(this.optionsType7[NvEventQueueActivity.getInstance().getSettingsInt(settingItem.getKey())]);
                    return;
                case 8:
                    switchToggle.setVisibility(View.GONE);
                    seekBarLayout.setVisibility(View.GONE);
                    optionValue.setVisibility(View.VISIBLE);
                    row.setOnTouchListener(new ButtonTouchListener(NvEventQueueActivity.getInstance(), row));
                    row.setOnClickListener(new SettingOptionClickListener(this, settingItem, holder, 5));
                    optionValue.setText(this.optionsType8[NvEventQueueActivity.getInstance().getSettingsInt(settingItem.getKey())]);
                    return;
                case 9:
                    switchToggle.setVisibility(View.GONE);
                    seekBarLayout.setVisibility(View.VISIBLE);
                    optionValue.setVisibility(View.GONE);
                    // Short slider from 0 to 5; stored values above 5 show as 5 on the bar but
                    // appear raw in the label.
                    seekBar.setMax(5);
                    sliderValue.setText(NvEventQueueActivity.getInstance().getSettingsInt(settingItem.getKey())
                            + StringFog.decrypt("", ""));
                    seekBar.setProgress(NvEventQueueActivity.getInstance().getSettingsInt(settingItem.getKey()));
                    // Logs the stored value and key at error level on each bind.
                    Log.e(StringFog.decrypt("", ""),
                            StringFog.decrypt("", "")
                            + NvEventQueueActivity.getInstance().getSettingsInt(settingItem.getKey())
                            + StringFog.decrypt("", "") + settingItem.getKey());
                    NvEventQueueActivity.getInstance().getSettingsInt(settingItem.getKey());
                    seekBar.setOnSeekBarChangeListener(new SettingSeekBarListener(holder, settingItem, 1));
                    return;
                // Unknown types get neither switch nor slider and keep no touch or click handler,
                // since both were cleared above.
                default:
                    switchToggle.setVisibility(View.GONE);
                    seekBarLayout.setVisibility(View.GONE);
                    return;
            }
        }
        // For type 99 no control is shown, and the whole row acts as a pressable button.
        switchToggle.setVisibility(View.GONE);
        seekBarLayout.setVisibility(View.GONE);
        optionValue.setVisibility(View.GONE);
        row.setOnTouchListener(new ButtonTouchListener(NvEventQueueActivity.getInstance(), row));
        row.setOnClickListener(new DefaultClickListener(0));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself, and inflating from the
        // activity keeps its theme.
        View view = LayoutInflater.from(this.activity).inflate(R.layout.settings_item, parent, false);
        return new SettingsViewHolder(view);
    }
}
