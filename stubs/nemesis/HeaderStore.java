/*
 * Stand-in for two merged library pieces: made with a kind alone, a header list builder
 * whose map keeps each name's values in arrival order; made with a function, a function
 * that hands each value to it.
 */
package nemesis;

public final class HeaderStore implements Observer {
    public final HeaderMap map = new HeaderMap();
    public final Object target;
    public final int kind;

    public HeaderStore(int kind) {
        this(null, kind);
    }

    public HeaderStore(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final Object apply(Object value) {
        return ((Observer) this.target).apply(value);
    }
}
