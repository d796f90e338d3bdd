/*
 * Stand-in for a library's holder of a future that a background call completes (library not
 * identified); the future is Guava's.
 */
package nemesis;

import com.google.common.util.concurrent.SettableFuture;

public final class FutureHolder {
    public final SettableFuture<Object> future = SettableFuture.create();
}
