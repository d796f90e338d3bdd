/*
 * Stand-in for the media player library's player message (a leftover that only that
 * library's code would build): a type and payload for a target, marked once processed.
 */
package nemesis;

public final class PendingMessage {
    public Target target;
    public int type;
    public Object payload;
    private boolean processed;
    private boolean delivered;

    public final synchronized void markProcessed(boolean isDelivered) {
        delivered |= isDelivered;
        processed = true;
        notifyAll();
    }

    /** What the message is for. */
    public interface Target {
        void handleMessage(int type, Object payload) throws MessageDeliveryException;
    }
}
