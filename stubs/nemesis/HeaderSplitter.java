/*
 * Stand-in for the media player library's utility class: the Android version it runs on.
 */
package nemesis;

import android.os.Build;

public final class HeaderSplitter {
    public static final int sdkVersion = Build.VERSION.SDK_INT;

    private HeaderSplitter() {
    }
}
