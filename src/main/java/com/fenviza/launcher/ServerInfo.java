/*
 * Plain mutable record of one server row, filled in before it reaches the list adapter.
 */
package com.fenviza.launcher;

public final class ServerInfo {
    public boolean online;
    public int playerCount;
    public int maxPlayers;
    public String name;
    public String address;
    public String gameModeName;
    public int iconRes;
}
