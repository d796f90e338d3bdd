/*
 * Receives a font request's outcome: the Typeface with its origin flag, or a failure code.
 */
package nemesis;

import android.graphics.Typeface;

public abstract class FontRequestCallback {
    public abstract void onFontRetrieved(Typeface typeface, boolean fromProvider);

    public abstract void onFontRetrievalFailed(int reason);
}
