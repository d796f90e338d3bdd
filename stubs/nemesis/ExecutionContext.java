/*
 * Stand-in for a coroutine library's coroutine context; the code only passes it on.
 */
package nemesis;

public final class ExecutionContext {
}
