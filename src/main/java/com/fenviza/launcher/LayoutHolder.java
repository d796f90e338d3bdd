/*
 * Mutable holder for one RelativeLayout reference, null until a caller assigns it.
 */
package com.fenviza.launcher;

import android.widget.RelativeLayout;

public final class LayoutHolder {
    public RelativeLayout layout;
}
