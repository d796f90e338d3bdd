/*
 * Stand-in for the Material library's password-toggle end-icon delegate (its own class isn't
 * public): the text whose masking it toggles; drawing the icon's state is the library's.
 */
package nemesis;

import android.widget.EditText;

public abstract class PasswordToggleDelegate {
    public EditText textView;

    public abstract void refreshIconState();
}
