/*
 * Stand-in for a reactive library's stock function (R8-merged class, by kind): it gives
 * each value back as it is.
 */
package nemesis;

public final class ModeFunction implements Observer {
    public final int kind;

    public ModeFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object value) {
        return value;
    }
}
