/*
 * Stand-in for the component library's deferred provider (a leftover that only that library's
 * code would build): empty until a provider is set, then handed to the waiting handler.
 */
package nemesis;

public final class DeferredProvider {
    public static final ValueProvider EMPTY = () -> null;

    public ValueProvider delegate = EMPTY;
    public ProviderHandler handler;
}
