/*
 * Stand-in for a reactive library's disposable: a subscription that can be given up.
 */
package nemesis;

public interface StreamHandle {
    void dispose();
}
