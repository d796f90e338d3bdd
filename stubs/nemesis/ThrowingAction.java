/*
 * Stand-in for a library's action that may throw (library not identified).
 */
package nemesis;

public interface ThrowingAction {
    void invoke();
}
