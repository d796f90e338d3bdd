/*
 * Handles item clicks for two unrelated grids, casting target according to mode. Modes 0 and 1
 * treat target as the voice blacklist fragment: the clicked player is blocked or unblocked in the
 * engine, and the local blocked array and its grid are rebuilt. Any other mode treats target as
 * the launcher home screen and opens a dialog listing its servers. That dialog gets the server
 * list, item-click and refresh handlers, and the total player count.
 */
package nemesis;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fenviza.game.R;
import com.fenviza.game.gui.voice.BlacklistFragmentVoice;
import com.fenviza.game.gui.voice.PlayerInfo;
import com.fenviza.launcher.MainHome;
import com.fenviza.launcher.ServerInfo;
import com.fenviza.launcher.ServerItemClickListener;
import com.fenviza.launcher.ServerListAdapter;
import com.fenviza.launcher.ServerRefreshHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Item clicks on the player and server grids, chosen by {@link #mode}.
 */
public final class PlayerGridClickListener implements AdapterView.OnItemClickListener {
    public final Object target;
    /**
     * Modes 0 and 1 expect a BlacklistFragmentVoice target, and any other value expects a
     * MainHome. A mismatched pair throws ClassCastException on the first click.
     */
    public final int mode;

    public PlayerGridClickListener(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        switch (this.mode) {
            case 0:
            case 1: {
                // the voice blacklist grids: 0 blocks an online player, 1 unblocks a blocked one
                BlacklistFragmentVoice fragment = (BlacklistFragmentVoice) this.target;
                PlayerInfo player = (PlayerInfo) adapterView.getItemAtPosition(position);
                boolean block = this.mode == 0;
                fragment.setPlayerBlocked(player.id, block);
                // The blocked list is rebuilt by id. Every entry with the clicked player's id is
                // dropped, and the player is appended again only when blocking, so no id appears
                // twice. For example, with blocked ids [2, 5], blocking 5 gives [2, 5] with 5
                // moved last, and unblocking 2 gives [5].
                ArrayList<PlayerInfo> blocked = new ArrayList<>();
                if (fragment.blockedPlayers != null) {
                    for (PlayerInfo other : fragment.blockedPlayers) {
                        if (other.id != player.id) {
                            blocked.add(other);
                        }
                    }
                }
                if (block) {
                    blocked.add(player);
                }
                fragment.blockedPlayers = blocked.toArray(new PlayerInfo[0]);
                // An empty list clears the grid's adapter rather than setting one with no rows.
                fragment.blockedPlayersGrid.setAdapter(blocked.isEmpty() ? null
                        : new PlayerInfoAdapter(fragment.getContext(), fragment.blockedPlayers));
                return;
            }
            default:
                // the home server tile: the dialog with the whole server list
                MainHome mainHome = (MainHome) this.target;
                Dialog dialog = new Dialog(mainHome);
                dialog.setContentView(R.layout.dialog_server_list);
                GridView serverGrid = dialog.findViewById(R.id.news_grid);
                SwipeRefreshLayout refreshLayout = dialog.findViewById(R.id.swipe_refresh_layout);
                // The cast is unchecked, so the elements of entries must be ServerInfo or the
                // count loop below throws.
                List<ServerInfo> entries = (List<ServerInfo>) mainHome.entries;
                serverGrid.setAdapter(new ServerListAdapter(mainHome, entries));
                serverGrid.setOnItemClickListener(new ServerItemClickListener(mainHome, dialog));
                refreshLayout.setOnRefreshListener(new ServerRefreshHandler(mainHome, serverGrid, refreshLayout, serverGrid, dialog));
                // count and countView are static fields on ServerListAdapter. They are reset here
                // before the sum so that they point at this dialog's label and start from zero.
                ServerListAdapter.count = 0;
                ServerListAdapter.countView = dialog.findViewById(R.id.total_online);
                // The online total is the sum of playerCount over all entries. For example,
                // servers with 10, 0 and 25 players give 35.
                for (ServerInfo info : entries) {
                    ServerListAdapter.count += info.playerCount;
                }
                ServerListAdapter.countView.setText(StringDecoder.decode("", "") + ServerListAdapter.count);
                dialog.show();
                return;
        }
    }
}
