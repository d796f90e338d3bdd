/*
 * Stand-in for a coroutine library's cancellable continuation: resumed with a result, resumed on
 * a dispatcher, or canceled.
 */
package nemesis

import kotlin.coroutines.Continuation

interface Scheduler : Continuation<Any?> {
    fun submit(r: Request)

    fun cancel(cause: Throwable?): Boolean
}
