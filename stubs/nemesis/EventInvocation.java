/*
 * Stand-in for one analytics event of the media player library, by its type.
 */
package nemesis;

public final class EventInvocation {
    public final int type;

    public EventInvocation(int type) {
        this.type = type;
    }
}
