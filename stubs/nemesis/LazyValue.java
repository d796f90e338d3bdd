/*
 * Stand-in for the component library's lazy value: made by its provider when first asked for.
 */
package nemesis;

public final class LazyValue {
    private final ValueProvider provider;
    private Object value;

    public LazyValue(ValueProvider provider) {
        this.provider = provider;
    }

    public final synchronized Object get() {
        if (value == null) {
            value = provider.get();
        }
        return value;
    }
}
