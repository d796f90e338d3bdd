/*
 * Stand-in for a coroutine library's waiter: told of its place in a wait queue.
 */
package nemesis;

public interface SegmentWaiter {
    void forwardFrame(WaitSegment segment, int index);
}
