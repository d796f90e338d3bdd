/*
 * Stand-in for a reactive library's action: a callback with no value.
 */
package nemesis;

public interface Action {
    void run() throws Exception;
}
