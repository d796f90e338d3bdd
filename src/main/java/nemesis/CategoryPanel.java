/*
 * Switches the settings screen to one category tab. The chosen card in tabBar gets the active
 * background at full opacity, and every other card gets the inactive background at half opacity.
 * items is then replaced by that category's fixed SettingItem list. A new SettingsAdapter, given
 * the option label arrays, the running NvEventQueueActivity and the list, is set on recycler.
 */
package nemesis;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.fenviza.game.R;
import com.fenviza.game.gui.mobilemenu.MemSafeRecyclerView;
import com.nvidia.devtech.NvEventQueueActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class CategoryPanel {
    public ViewGroup root;
    public LinearLayout tabBar;
    public ArrayList items;
    public MemSafeRecyclerView recycler;
    public ImageView icon;

    public final void selectTab(CardView selected, int category) {
        // Only CardView children are styled. Each must hold views under all three tags, since the
        // findViewWithTag results are used without null checks.
        for(int index = 0; index < this.tabBar.getChildCount(); ++index) {
            View child = this.tabBar.getChildAt(index);
            if (child instanceof CardView) {
                ImageView background = child.findViewWithTag(StringDecoder.decode("", ""));
                ImageView image = child.findViewWithTag(StringDecoder.decode("", ""));
                TextView label = child.findViewWithTag(StringDecoder.decode("", ""));
                // Cards are matched by identity with the passed card, so at most one is
                // highlighted.
                if (selected == child) {
                    background.setImageResource(R.drawable.ic_background_settings);
                    image.setAlpha(1.0F);
                    label.setAlpha(1.0F);
                } else {
                    background.setImageResource(R.drawable.ic_background_settings_no_active);
                    image.setAlpha(0.5F);
                    label.setAlpha(0.5F);
                }
            }
        }

        // items must already be set, because the old list is emptied before the field is pointed
        // at a new one.
        this.items.clear();
        List list;
        // Categories 0 to 4 give five, six, six, three and two items; any other value leaves the
        // panel with an empty list.
        switch(category) {
            case 0:
                list = new ArrayList(Arrays.asList(new SettingItem[]{new SettingItem(6, 9, StringDecoder.decode("", "")), new SettingItem(7, 13, StringDecoder.decode("", "")), new SettingItem(1, 15, StringDecoder.decode("", "")), new SettingItem(8, 10, StringDecoder.decode("", "")), new SettingItem(1, 18, StringDecoder.decode("", ""))}));
                break;
            case 1:
                list = new ArrayList(Arrays.asList(new SettingItem[]{new SettingItem(1, 38, StringDecoder.decode("", "")), new SettingItem(1, 39, StringDecoder.decode("", "")), new SettingItem(9, 43, StringDecoder.decode("", "")), new SettingItem(1, 42, StringDecoder.decode("", "")), new SettingItem(1, 40, StringDecoder.decode("", "")), new SettingItem(1, 41, StringDecoder.decode("", ""))}));
                break;
            case 2:
                list = new ArrayList(Arrays.asList(new SettingItem[]{new SettingItem(2, 16, StringDecoder.decode("", "")), new SettingItem(2, 1, StringDecoder.decode("", "")), new SettingItem(2, 2, StringDecoder.decode("", "")), new SettingItem(5, 0, StringDecoder.decode("", "")), new SettingItem(4, 7, StringDecoder.decode("", "")), new SettingItem(3, 5, StringDecoder.decode("", ""))}));
                break;
            case 3:
                list = new ArrayList(Arrays.asList(new SettingItem[]{new SettingItem(2, 11, StringDecoder.decode("", "")), new SettingItem(2, 12, StringDecoder.decode("", "")), new SettingItem(1, 14, StringDecoder.decode("", ""))}));
                break;
            case 4:
                list = new ArrayList(Arrays.asList(new SettingItem[]{new SettingItem(2, 43, StringDecoder.decode("", "")), new SettingItem(99, 12, StringDecoder.decode("", ""))}));
                break;
            default:
                list = new ArrayList();
        }

        this.items = (ArrayList)list;
        NvEventQueueActivity activity = NvEventQueueActivity.getInstance();
        // A fresh adapter is built on each call, so setAdapter replaces whatever adapter the
        // recycler held before.
        SettingsAdapter adapter = new SettingsAdapter();
        // Option label arrays of four, four, three, two, three and two entries for types 5, 4, 3,
        // 6, 7 and 8.
        adapter.optionsType5 = new String[]{StringDecoder.decode("", ""), StringDecoder.decode("", ""),
                StringDecoder.decode("", ""), StringDecoder.decode("", "")};
        adapter.optionsType4 = new String[]{StringDecoder.decode("", ""), StringDecoder.decode("", ""),
                StringDecoder.decode("", ""), StringDecoder.decode("", "")};
        adapter.optionsType3 = new String[]{StringDecoder.decode("", ""), StringDecoder.decode("", ""),
                StringDecoder.decode("", "")};
        adapter.optionsType6 = new String[]{StringDecoder.decode("", ""), StringDecoder.decode("", "")};
        adapter.optionsType7 = new String[]{StringDecoder.decode("", ""), StringDecoder.decode("", ""),
                StringDecoder.decode("", "")};
        adapter.optionsType8 = new String[]{StringDecoder.decode("", ""), StringDecoder.decode("", "")};
        adapter.activity = activity;
        // The adapter holds the same list object as items, so later changes to items show up in
        // it.
        adapter.items = this.items;
        this.recycler.setAdapter(adapter);
    }
}
