/*
 * Stand-in for a library's executor pieces (library not identified): the container of the work
 * scheduler, which is set once it is made.
 */
package nemesis;

public final class ServiceContainer {
    public WorkScheduler scheduler;

    /** Fails as a late-initialized property read before it is set. */
    public static void checkInitialized(Object value) {
        if (value == null) {
            throw new kotlin.UninitializedPropertyAccessException("lateinit property scheduler has not been initialized");
        }
    }
}
