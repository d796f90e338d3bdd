/*
 * Stand-in for a library's pending operation (library not identified): its result is given
 * to its listener once, and it leaves its owner's pending list.
 */
package nemesis;

import java.util.ArrayList;
import java.util.Collection;

public final class PendingOperation {
    public boolean done;
    public OperationListener listener;
    public Object result;
    public Owner owner;

    /** What keeps the operations still pending. */
    public static final class Owner {
        public final Collection<PendingOperation> pendingOperations = new ArrayList<>();
    }
}
