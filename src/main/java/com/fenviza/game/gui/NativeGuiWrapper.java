/*
 * Single-method contract for GUI objects that callers tear down with destroy().
 */
package com.fenviza.game.gui;

public interface NativeGuiWrapper {

    void destroy();

}
