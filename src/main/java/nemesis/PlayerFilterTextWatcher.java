/*
 * After each edit, rebuilds one blacklist grid from the fragment's player array, keeping players
 * whose name contains the typed text regardless of case. mode picks both the source array and the
 * grid. The grid always gets a new adapter over a filtered copy, and the source array is never
 * changed.
 */
package nemesis;

import android.text.Editable;
import android.text.TextWatcher;

import com.fenviza.game.gui.voice.BlacklistFragmentVoice;
import com.fenviza.game.gui.voice.PlayerInfo;

import java.util.ArrayList;
import java.util.Locale;

// filters a voice blacklist grid by the typed name: mode 0 = online players, 1 = blocked players
public final class PlayerFilterTextWatcher implements TextWatcher {
    public final BlacklistFragmentVoice fragment;
    public final int mode;

    public PlayerFilterTextWatcher(BlacklistFragmentVoice fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        PlayerInfo[] players = this.mode == 0 ? this.fragment.onlinePlayers : this.fragment.blockedPlayers;
        // When no list is loaded yet there is nothing to filter, and the grid is left as it is.
        if (players == null) {
            return;
        }
        // Locale.ROOT keeps case folding the same whatever the device language. An empty or blank
        // filter matches every named player. For example, " Ab" becomes "ab" and keeps "Fabio".
        String filter = s.toString().trim().toLowerCase(Locale.ROOT);
        ArrayList<PlayerInfo> shown = new ArrayList<>();
        for (PlayerInfo player : players) {
            // Players with a null name are left out of every filtered result, even for an empty
            // filter.
            if (player.name != null && player.name.toLowerCase(Locale.ROOT).contains(filter)) {
                shown.add(player);
            }
        }
        (this.mode == 0 ? this.fragment.onlinePlayersGrid : this.fragment.blockedPlayersGrid)
                .setAdapter(new PlayerInfoAdapter(this.fragment.getContext(), shown.toArray(new PlayerInfo[0])));
    }
}
