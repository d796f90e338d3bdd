/*
 * Stand-in for a coroutine library's segment of a wait queue; the code only passes it on.
 */
package nemesis;

public final class WaitSegment {
}
