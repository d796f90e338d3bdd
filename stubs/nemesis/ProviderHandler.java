/*
 * Stand-in for the component library's handler that waits for a deferred provider.
 */
package nemesis;

public interface ProviderHandler {
    void handle(ValueProvider provider);
}
