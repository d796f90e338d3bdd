/*
 * Stand-in for the media player library's holder of one media source's timeline.
 */
package nemesis;

public final class MediaSourceHolder {
    public MediaTimeline timeline;
}
