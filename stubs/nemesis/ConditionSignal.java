/*
 * Stand-in for the media player library's condition variable; the framework's does the work.
 */
package nemesis;

import android.os.ConditionVariable;

public final class ConditionSignal extends ConditionVariable {
}
