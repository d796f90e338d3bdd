/*
 * Stand-in for the Material library's clear-text end-icon delegate (its own class isn't
 * public): the text it clears; drawing the icon's state is the library's.
 */
package nemesis;

import android.widget.EditText;

public abstract class ClearTextDelegate {
    public EditText editText;

    public abstract void refreshIconState();
}
