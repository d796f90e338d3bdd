/*
 * Stand-in for the media player library's media format; the code only passes it on.
 */
package nemesis;

public final class MediaFormat {
}
