/*
 * Stand-in for a library's executor pieces (library not identified): a handler on a given looper.
 */
package nemesis;

import android.os.Handler;
import android.os.Looper;

public final class MainHandler extends Handler {
    public MainHandler(Looper looper) {
        super(looper);
    }
}
