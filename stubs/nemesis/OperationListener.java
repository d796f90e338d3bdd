/*
 * Stand-in for a library's listener of an operation's result (library not identified).
 */
package nemesis;

public interface OperationListener {
    void onResult(Object result);
}
