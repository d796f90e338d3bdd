/*
 * Timed task that, when run, hands its dispatcher to the scheduler.
 */
package nemesis;

import kotlinx.coroutines.CoroutineDispatcher;

public final class ScheduledTask extends AbstractTask {
    public final CoroutineDispatcher dispatcher;
    public final Scheduler scheduler;

    public ScheduledTask(CoroutineDispatcher dispatcher, long time, Scheduler scheduler) {
        this.dispatcher = dispatcher;
        this.time = time;
        // Sets the inherited time field and starts the inherited index at -1.
        this.index = -1;
        this.scheduler = scheduler;
    }

    @Override
    public final void run() {
        scheduler.submit(dispatcher);
    }

    @Override
    public final String toString() {
        // The text appends the scheduler to the base task's text.
        return super.toString() + scheduler;
    }
}
