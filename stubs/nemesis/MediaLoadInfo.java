/*
 * Stand-in for the media player library's media load data; the code only passes it on.
 */
package nemesis;

public final class MediaLoadInfo {
}
