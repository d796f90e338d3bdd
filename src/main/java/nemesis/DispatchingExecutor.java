/*
 * Executor that routes each Runnable by kind: posting to a Handler, wrapping it for another
 * Executor, enqueuing it on a container's scheduler, or posting it to a main-looper MainHandler.
 */
package nemesis;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class DispatchingExecutor implements Executor {
    public final int kind;
    public final Object target;

    public DispatchingExecutor(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void execute(Runnable runnable) {
        switch (kind) {
            case 0:
                ((Handler) target).post(runnable);
                return;
            case 1:
                ((Executor) target).execute(new WrappedRunnable(runnable, 1));
                return;
            case 2:
                // Kind 2 looks the scheduler up on every call and checks it before enqueueing, so
                // it must be set by then.
                WorkScheduler scheduler = ((ServiceContainer) ((ComponentHolder) target).container).scheduler;
                ServiceContainer.checkInitialized(scheduler);
                scheduler.enqueue(runnable);
                return;
            default:
                ((MainHandler) target).post(runnable);
                return;
        }
    }

    /**
     * The no-argument form builds kind 3 on the main looper.
     */
    public DispatchingExecutor() {
        this.kind = 3;
        MainHandler handler = new MainHandler(Looper.getMainLooper());
        target = handler;
    }
}
