/*
 * Stand-in for a coroutine library's value offered to a waiting continuation; the code only
 * passes it on.
 */
package nemesis;

public final class CoroutineSuspendMarker {
}
