/*
 * Stand-in for a reactive library's stock callbacks: the action that does nothing.
 */
package nemesis;

public final class DefaultCallbacks {
    public static final RunnableAction DEFAULT_ACTION = () -> {
    };

    private DefaultCallbacks() {
    }
}
