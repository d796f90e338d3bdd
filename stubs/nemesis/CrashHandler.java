/*
 * Stand-in for the crash-reporting service's uncaught-exception handler: whether it is
 * handling a crash now.
 */
package nemesis;

import java.util.concurrent.atomic.AtomicBoolean;

public final class CrashHandler {
    public final AtomicBoolean handling = new AtomicBoolean();
}
