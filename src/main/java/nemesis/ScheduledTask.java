package nemesis;

public final class ScheduledTask extends AbstractTask {
    public final Request request;
    public final Scheduler scheduler;

    public ScheduledTask(Request request, long time, Scheduler scheduler) {
        this.request = request;
        this.time = time;
        this.index = -1;
        this.scheduler = scheduler;
    }

    @Override
    public final void run() {
        scheduler.submit(request);
    }

    @Override
    public final String toString() {
        return super.toString() + scheduler;
    }
}
