/*
 * Stand-in for a library piece (library not identified) that StateProvider provides; the code
 * only passes it on.
 */
package nemesis;

public final class EngineState {
}
