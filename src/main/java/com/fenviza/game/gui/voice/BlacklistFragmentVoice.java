/*
 * Builds the voice blacklist screen, which has two grids of players (online and blocked) filled
 * from arrays that native code returns, plus a text filter. The arrays are kept in public fields,
 * so the listeners, which receive the fragment, can reach them, and so can onResume. onResume
 * rebuilds both adapters: it fetches the blocked list again but reuses the online array fetched
 * when the view was created.
 */
package com.fenviza.game.gui.voice;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import com.fenviza.game.R;

import nemesis.PlayerFilterTextWatcher;
import nemesis.PlayerGridClickListener;
import nemesis.PlayerInfoAdapter;

// получение списка онлайн игроков
// создание onlinePlayersGrid
// получение списка заблокированных игроков
// создание blockedPlayersGrid
public class BlacklistFragmentVoice extends Fragment {
    public GridView onlinePlayersGrid;
    public GridView blockedPlayersGrid;
    public PlayerInfo[] onlinePlayers;
    public PlayerInfo[] blockedPlayers;

    public native PlayerInfo[] getOnlinePlayers();
    public native PlayerInfo[] getBlockedPlayers();
    public native void setPlayerBlocked(int playerId, boolean blocked);

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.voice_menu_bl, container, false);

        // Находим компоненты
        onlinePlayersGrid = (GridView) view.findViewById(R.id.online_players_grid);
        blockedPlayersGrid = (GridView) view.findViewById(R.id.blocked_players_grid);

        // Null and empty results are both handled below. An empty online list leaves that grid
        // without an adapter, while an empty blocked list clears the blocked grid with a null
        // adapter.
        onlinePlayers = getOnlinePlayers();
        blockedPlayers = getBlockedPlayers();

        if(onlinePlayers != null && onlinePlayers.length > 0) {
            PlayerInfoAdapter onlinePlayersAdapterInfo = new PlayerInfoAdapter(getContext(), onlinePlayers);
            onlinePlayersGrid.setAdapter(onlinePlayersAdapterInfo);
        }

        if(blockedPlayers != null && blockedPlayers.length > 0) {
            PlayerInfoAdapter blockedPlayersAdapter = new PlayerInfoAdapter(getContext(), blockedPlayers);
            blockedPlayersGrid.setAdapter(blockedPlayersAdapter);
        } else {
            blockedPlayersGrid.setAdapter(null);
        }

        // One listener class serves both grids, tagged 0 for online and 1 for blocked. The filter
        // watcher also gets the fragment, tagged 0.
        onlinePlayersGrid.setOnItemClickListener(new PlayerGridClickListener(this, 0));
        blockedPlayersGrid.setOnItemClickListener(new PlayerGridClickListener(this, 1));

        EditText filterEditText = (EditText) view.findViewById(R.id.filter_edit_text);
        filterEditText.addTextChangedListener(new PlayerFilterTextWatcher(this, 0));

        return view;
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Unlike onCreateView, an empty but non-null online array still gets an adapter here. The
        // array is not fetched again, so players who came online after creation do not appear.
        if(onlinePlayers != null) {
            PlayerInfoAdapter onlinePlayersAdapterInfo = new PlayerInfoAdapter(getContext(), onlinePlayers);
            onlinePlayersGrid.setAdapter(onlinePlayersAdapterInfo);
        }
        blockedPlayers = getBlockedPlayers();
        if(blockedPlayers != null && blockedPlayers.length > 0) {
            PlayerInfoAdapter blockedPlayersAdapter = new PlayerInfoAdapter(getContext(), blockedPlayers);
            blockedPlayersGrid.setAdapter(blockedPlayersAdapter);
        } else {
            blockedPlayersGrid.setAdapter(null);
        }
    }

}
