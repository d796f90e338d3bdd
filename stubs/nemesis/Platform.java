/*
 * Stand-in for a media player library's platform facts: the SDK level.
 */
package nemesis;

import android.os.Build;

public final class Platform {
    public static final int sdkInt = Build.VERSION.SDK_INT;

    private Platform() {
    }
}
