/*
 * Stand-in for the media player library's analytics collector (a leftover that only that
 * library's code would build): it follows the period queue and sends events to the
 * library's analytics listeners.
 */
package nemesis;

public abstract class EventCollector {
    public PeriodQueueTracker periodQueue;

    public abstract Object createEventTime(QueuedPeriodId periodId);

    public abstract void sendEvent(Object eventTime, int eventType, EventInvocation event);
}
