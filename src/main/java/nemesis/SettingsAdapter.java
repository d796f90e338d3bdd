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
    public ArrayList items;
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
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        final SettingsViewHolder holder = (SettingsViewHolder) viewHolder;
        final SettingItem settingItem = (SettingItem) this.items.get(i);
        System.out.println(settingItem.getKey());
        final View view = holder.itemLayout;
        final TextView textView = holder.description;
        final SeekBar seekBar = holder.seekBar;
        final View view2 = holder.seekBarLayout;
        final SwitchCompat switchCompat = holder.switchToggle;
        final TextView textView2 = holder.textValue;
        view.setOnTouchListener((View.OnTouchListener) null);
        view.setOnClickListener((View.OnClickListener) null);
        holder.title.setText(settingItem.getTitle());
        int type = settingItem.getType();
        if (type != 99) {
            switch (type) {
                case 1:
                    switchCompat.setVisibility(0);
                    view2.setVisibility(8);
                    textView2.setVisibility(8);
                    switchCompat.setOnCheckedChangeListener(new SettingSwitchListener(holder, settingItem));
                    if (NvEventQueueActivity.getInstance().getSettingsInt(settingItem.getKey()) == 0) {
                        switchCompat.setChecked(false);
                        return;
                    } else {
                        switchCompat.setChecked(true);
                        return;
                    }
                case 2:
                    switchCompat.setVisibility(8);
                    view2.setVisibility(0);
                    textView2.setVisibility(8);
                    seekBar.setMax(100);
                    textView.setText(NvEventQueueActivity.getInstance().getSettingsInt(settingItem.getKey())
                            + StringFog.decrypt("", ""));
                    seekBar.setProgress(NvEventQueueActivity.getInstance().getSettingsInt(settingItem.getKey()));
                    seekBar.setOnSeekBarChangeListener(new SettingSeekBarListener(holder, settingItem, 0));
                    return;
                case 3:
                    switchCompat.setVisibility(8);
                    view2.setVisibility(8);
                    textView2.setVisibility(0);
                    view.setOnTouchListener(new ButtonTouchListener(NvEventQueueActivity.getInstance(), view));
                    view.setOnClickListener(new SettingOptionClickListener(this, settingItem, holder, 0));
                    textView2.setText(this.optionsType3[NvEventQueueActivity.getInstance().getSettingsInt(settingItem.getKey())]);
                    return;
                case 4:
                    switchCompat.setVisibility(8);
                    view2.setVisibility(8);
                    textView2.setVisibility(0);
                    view.setOnTouchListener(new ButtonTouchListener(NvEventQueueActivity.getInstance(), view));
                    view.setOnClickListener(new SettingOptionClickListener(this, settingItem, holder, 1));
                    textView2.setText(this.optionsType4[NvEventQueueActivity.getInstance().getSettingsInt(settingItem.getKey())]);
                    return;
                case 5:
                    switchCompat.setVisibility(8);
                    view2.setVisibility(8);
                    textView2.setVisibility(0);
                    view.setOnTouchListener(new ButtonTouchListener(NvEventQueueActivity.getInstance(), view));
                    view.setOnClickListener(new SettingOptionClickListener(this, settingItem, holder, 2));
                    textView2.setText(this.optionsType5[NvEventQueueActivity.getInstance().getSettingsInt(settingItem.getKey())]);
                    return;
                case 6:
                    switchCompat.setVisibility(8);
                    view2.setVisibility(8);
                    textView2.setVisibility(0);
                    view.setOnTouchListener(new ButtonTouchListener(NvEventQueueActivity.getInstance(), view));
                    view.setOnClickListener(new SettingOptionClickListener(this, settingItem, holder, 3));
                    textView2.setText(this.optionsType6[NvEventQueueActivity.getInstance().getSettingsInt(settingItem.getKey())]);
                    return;
                case 7:
                    switchCompat.setVisibility(8);
                    view2.setVisibility(8);
                    textView2.setVisibility(0);
                    view.setOnTouchListener(new ButtonTouchListener(NvEventQueueActivity.getInstance(), view));
                    view.setOnClickListener(new SettingOptionClickListener(this, settingItem, holder, 4));
                    textView2.setText(this.optionsType7[NvEventQueueActivity.getInstance().getSettingsInt(settingItem.getKey())]);
                    return;
                case 8:
                    switchCompat.setVisibility(8);
                    view2.setVisibility(8);
                    textView2.setVisibility(0);
                    view.setOnTouchListener(new ButtonTouchListener(NvEventQueueActivity.getInstance(), view));
                    view.setOnClickListener(new SettingOptionClickListener(this, settingItem, holder, 5));
                    textView2.setText(this.optionsType8[NvEventQueueActivity.getInstance().getSettingsInt(settingItem.getKey())]);
                    return;
                case 9:
                    switchCompat.setVisibility(8);
                    view2.setVisibility(0);
                    textView2.setVisibility(8);
                    seekBar.setMax(5);
                    textView.setText(NvEventQueueActivity.getInstance().getSettingsInt(settingItem.getKey())
                            + StringFog.decrypt("", ""));
                    seekBar.setProgress(NvEventQueueActivity.getInstance().getSettingsInt(settingItem.getKey()));
                    Log.e(StringFog.decrypt("", ""),
                            StringFog.decrypt("", "")
                            + NvEventQueueActivity.getInstance().getSettingsInt(settingItem.getKey())
                            + StringFog.decrypt("", "") + settingItem.getKey());
                    NvEventQueueActivity.getInstance().getSettingsInt(settingItem.getKey());
                    seekBar.setOnSeekBarChangeListener(new SettingSeekBarListener(holder, settingItem, 1));
                    return;
                default:
                    switchCompat.setVisibility(8);
                    view2.setVisibility(8);
                    return;
            }
        }
        switchCompat.setVisibility(8);
        view2.setVisibility(8);
        textView2.setVisibility(8);
        view.setOnTouchListener(new ButtonTouchListener(NvEventQueueActivity.getInstance(), view));
        view.setOnClickListener(new DefaultClickListener(0));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(this.activity).inflate(R.layout.settings_item, viewGroup, false);
        return new SettingsViewHolder(view);
    }
}
