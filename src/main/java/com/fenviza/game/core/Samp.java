package com.fenviza.game.core;

/** The game activity that the launcher starts. */
public class Samp extends GTASA {
}
