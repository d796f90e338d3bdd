/*
 * Stand-in for a coroutine library's flow collector; the code only passes it on.
 */
package nemesis;

public interface ValueCollector {
}
