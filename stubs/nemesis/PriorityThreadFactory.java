/*
 * Stand-in for the component library's thread factory: the priority and strict-mode policy
 * that its threads run with.
 */
package nemesis;

import android.os.StrictMode;

public final class PriorityThreadFactory {
    public int priority;
    public StrictMode.ThreadPolicy threadPolicy;
}
