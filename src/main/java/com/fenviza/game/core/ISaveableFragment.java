/*
 * Declares two no-argument void methods, save and getValues, for fragments.
 */
package com.fenviza.game.core;

public interface ISaveableFragment {
    public void save();

    public void getValues();
}
