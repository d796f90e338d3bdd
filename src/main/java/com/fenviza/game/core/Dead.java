/*
 * Kills the current process by its own pid, then exits with status 1.
 */
package com.fenviza.game.core;

import android.os.Process;

public class Dead {
    public static void killA() {
        Process.killProcess(Process.myPid());
        System.exit(1);
    }
}
