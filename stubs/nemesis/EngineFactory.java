/*
 * Stand-in for a library piece (library not identified): it makes the engine state that
 * StateProvider holds.
 */
package nemesis;

import kotlin.jvm.functions.Function0;

public final class EngineFactory implements Function0<EngineState> {
    @Override
    public final EngineState invoke() {
        return new EngineState();
    }
}
