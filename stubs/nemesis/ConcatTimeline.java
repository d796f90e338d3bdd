/*
 * Stand-in for the media player library's playlist timeline: one timeline of several.
 */
package nemesis;

public abstract class ConcatTimeline extends MediaTimeline {
    public MediaTimeline[] timelines;
}
