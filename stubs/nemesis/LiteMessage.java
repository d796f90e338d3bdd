/*
 * Stand-in for a protocol-buffers runtime (lite): the base of a generated message. A message is
 * mutable until marked immutable; the generated code answers dynamicMethod() requests,
 * numbered as the code numbers them.
 */
package nemesis;

public abstract class LiteMessage {
    public static final int GET_MEMOIZED_IS_INITIALIZED = 1;
    public static final int NEW_MUTABLE_INSTANCE = 4;

    private boolean mutable = true;

    public abstract Object dynamicMethod(int method);

    public final boolean isMutable() {
        return this.mutable;
    }

    public final void markImmutable() {
        this.mutable = false;
    }

    public final LiteMessage newMutableInstance() {
        return (LiteMessage) dynamicMethod(NEW_MUTABLE_INSTANCE);
    }

    /** Initialized unless the message's memoized answer is 0. */
    public static boolean isInitialized(LiteMessage message, boolean memoize) {
        // memoize is ignored and no field check runs; protobuf-lite checks the required fields
        // when the memoized answer is not yet known.
        Object memoized = message.dynamicMethod(GET_MEMOIZED_IS_INITIALIZED);
        return !(memoized instanceof Byte) || (Byte) memoized != 0;
    }
}
