/*
 * Runnable that forwards a package list to SecurityChecker.scanPackages, using the SecurityChecker
 * held in the loader's target field.
 */
package com.fenviza.launcher;

import java.util.List;

public final class ListDispatchTask implements Runnable {
    public final PackageListLoader loader;
    public final List packages;
    /**
     * Stored and switched on, but every branch makes the identical call, so no mode value changes
     * the behaviour.
     */
    public final int mode;

    public ListDispatchTask(PackageListLoader packageListLoader, List list, int mode) {
        this.mode = mode;
        this.loader = packageListLoader;
        this.packages = list;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int mode = this.mode;
        PackageListLoader packageListLoader = this.loader;
        List list = this.packages;
        switch (mode) {
            case 0:
                // The cast throws ClassCastException if loader.target is not a SecurityChecker;
                // the list is passed on as given, without checks.
                SecurityChecker.scanPackages((SecurityChecker) packageListLoader.target, list);
                return;
            case 1:
                SecurityChecker.scanPackages((SecurityChecker) packageListLoader.target, list);
                return;
            case 2:
                SecurityChecker.scanPackages((SecurityChecker) packageListLoader.target, list);
                return;
            default:
                SecurityChecker.scanPackages((SecurityChecker) packageListLoader.target, list);
                return;
        }
    }
}
