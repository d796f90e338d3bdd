package com.fenviza.game.gui.dialogs;

public class Dialog{
    public void showDialog(int iconId, int mode, String title, String msg, String button1Msg, String button2Msg) {
        throw null;
    }
}
