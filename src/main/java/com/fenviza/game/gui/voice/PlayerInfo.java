package com.fenviza.game.gui.voice;

// one player of the voice lists, built by the engine (getOnlinePlayers / getBlockedPlayers)
public class PlayerInfo {
    public final int id;
    public final String name;

    public PlayerInfo(int id, String name) {
        this.id = id;
        this.name = name;
    }
}
