/*
 * Singleton provider that returns the EngineState held by a Lazy built from an EngineFactory.
 */
package nemesis;

import javax.inject.Provider;

public final class StateProvider implements Provider<Object> {
    public static final StateProvider INSTANCE = new StateProvider();

    public final Lazy lazy = new Lazy(new EngineFactory());

    public StateProvider() {
    }

    @Override
    public final Object get() {
        return (EngineState) lazy.value;
    }
}
