package com.fenviza.game.gui.voice;

public abstract class PlayerInfo {
}
