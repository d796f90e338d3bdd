/*
 * Stand-in for a reactive library's empty disposable: the subscription of a source that ends
 * at once.
 */
package nemesis;

public enum EmptyHandle implements StreamHandle {
    INSTANCE;

    @Override
    public void dispose() {
    }
}
