/*
 * Stand-in for the Material library's dropdown end-icon delegate (its own class isn't public):
 * the text view whose popup it follows; drawing the icon's state is the library's.
 */
package nemesis;

import android.widget.AutoCompleteTextView;

public abstract class DropdownController {
    public AutoCompleteTextView autoCompleteView;
    public boolean popupShowing;

    public abstract void updatePopupState(boolean showing);
}
