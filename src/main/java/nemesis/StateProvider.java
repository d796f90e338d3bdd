package nemesis;

public final class StateProvider implements Provider {
    public static final StateProvider INSTANCE = new StateProvider();

    public final Lazy lazy = new Lazy(new EngineFactory());

    public StateProvider() {
    }

    @Override
    public final Object get() {
        return (EngineState) lazy.value;
    }
}
