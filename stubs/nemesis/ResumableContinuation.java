/*
 * Stand-in for a coroutine library's cancellable continuation: its context; a value offered
 * to it, which gives a token when taken; the token completing the resume; and its resume
 * with a result.
 */
package nemesis;

import kotlin.coroutines.CoroutineContext;

public interface ResumableContinuation {
    CoroutineContext getContext();

    ResumeToken interceptSuspend(Object value, ResultCallback onCancellation);

    void emit(Object token);

    void resumeWith(Object result);
}
