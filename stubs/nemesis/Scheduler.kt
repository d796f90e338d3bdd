/*
 * Stand-in for a coroutine library's cancellable continuation: resumed with a result, resumed on
 * a dispatcher, or canceled.
 */
package nemesis

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineDispatcher

interface Scheduler : Continuation<Any?> {
    fun submit(dispatcher: CoroutineDispatcher)

    fun cancel(cause: Throwable?): Boolean
}
