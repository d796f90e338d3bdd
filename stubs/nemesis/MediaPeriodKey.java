/*
 * Stand-in for the media player library's media period id; the code only passes it on.
 */
package nemesis;

public final class MediaPeriodKey {
}
