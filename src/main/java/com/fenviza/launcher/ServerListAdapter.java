/*
 * Binds a list of ServerInfo records to rows. It inflates the row layout only when no view is
 * recycled, and otherwise reuses the ServerItemHolder kept in the view's tag. Each bind writes the
 * name, player counts, game mode, status icon and a percentage fill bar. It also refreshes a
 * shared counter view from the static count.
 */
package com.fenviza.launcher;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenviza.game.R;

import java.util.List;

import nemesis.StringDecoder;

public final class ServerListAdapter extends BaseAdapter {
    /**
     * This field is static, so every adapter instance writes to the same counter view. The view is
     * left untouched while it is null.
     */
    public static TextView countView;
    public static int count;
    public final Context context;
    public final List<ServerInfo> items;
    public final int selectedPosition = -1;

    public ServerListAdapter(Context context, List<ServerInfo> list) {
        this.context = context;
        this.items = list;
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Ids are the positions themselves, so an item's id changes if the list is reordered.
        return position;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        ServerItemHolder holder;
        // Only a fresh view is inflated and tagged. A recycled view must carry a ServerItemHolder
        // tag from an earlier call.
        if (view == null) {
            view = LayoutInflater.from(this.context).inflate(R.layout.main_home_fragment_itens, parent, false);
            holder = new ServerItemHolder();
            holder.icon = (ImageView) view.findViewById(R.id.icon_status2);
            holder.hostname = (TextView) view.findViewById(R.id.hostname);
            holder.players = (TextView) view.findViewById(R.id.players);
            holder.maxPlayers = (TextView) view.findViewById(R.id.max_players);
            holder.gameMode = (TextView) view.findViewById(R.id.gamemode);
            holder.progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
            view.setTag(holder);
        } else {
            holder = (ServerItemHolder) view.getTag();
        }
        ServerInfo info = this.items.get(position);
        TextView hostnameView = holder.hostname;
        String name = info.name;
        int playerCount = info.playerCount;
        int maxPlayers = info.maxPlayers;
        hostnameView.setText(name);
        holder.players.setText(playerCount + StringDecoder.decode("", "") + maxPlayers);
        holder.maxPlayers.setText(StringDecoder.decode("", "") + maxPlayers);
        holder.gameMode.setText(StringDecoder.decode("", "") + info.gameModeName);
        holder.icon.setBackgroundResource(info.iconRes);
        // fill level in percent; empty when the server reports no slots
        int progress = maxPlayers > 0 ? (int) ((float) playerCount / maxPlayers * 100.0F) : 0;
        // With a maximum of 100, progress reads as a percent: 37 of 50 gives 74, and 2 of 3 gives
        // 66.66, truncated to 66.
        holder.progressBar.setMax(100);
        holder.progressBar.setProgress(progress);
        if (position == this.selectedPosition) {
            view.setBackgroundResource(R.drawable.launcher_main_info_bg_select);
        } else {
            view.setBackgroundResource(R.drawable.achivments_item_bg_complete);
        }
        // Copied to a local so that the null check and the write use the same reference.
        TextView counter = countView;
        if (counter != null) {
            counter.setText(StringDecoder.decode("", "") + count);
        }
        return view;
    }
}
