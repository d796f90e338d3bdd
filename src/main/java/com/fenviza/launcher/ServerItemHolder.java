/*
 * Caches the child views of one server row, so a recycled row needs no further findViewById
 * lookups.
 */
package com.fenviza.launcher;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public final class ServerItemHolder {
    public ImageView icon;
    public TextView hostname;
    public TextView players;
    public TextView maxPlayers;
    public TextView gameMode;
    public ProgressBar progressBar;
}
