/*
 * Stand-in for the media player library's id of a queued media period; the code only casts to it.
 */
package nemesis;

public final class QueuedPeriodId {
}
