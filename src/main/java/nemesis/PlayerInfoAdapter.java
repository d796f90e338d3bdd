/*
 * Adapts a fixed PlayerInfo array to a grid. Each cell shows the player's name, and the player's
 * id doubles as the item id.
 */
package nemesis;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenviza.game.R;
import com.fenviza.game.gui.voice.PlayerInfo;

// grid cells of the voice blacklist: one player name each
public final class PlayerInfoAdapter extends BaseAdapter {
    public final Context context;
    /**
     * This must not be null, since getCount() reads its length. To change the rows, callers
     * replace the whole adapter.
     */
    public final PlayerInfo[] players;

    public PlayerInfoAdapter(Context context, PlayerInfo[] players) {
        this.context = context;
        this.players = players;
    }

    @Override
    public final int getCount() {
        return this.players.length;
    }

    @Override
    public final Object getItem(int position) {
        return this.players[position];
    }

    @Override
    public final long getItemId(int position) {
        // Because of this, the id passed to item-click callbacks is the player's id.
        return this.players[position].id;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused and only its name text is reset, so every cell must come from
        // voice_player_item.
        View view = convertView != null ? convertView
                : LayoutInflater.from(this.context).inflate(R.layout.voice_player_item, parent, false);
        ((TextView) view.findViewById(R.id.player_name)).setText(this.players[position].name);
        return view;
    }
}
