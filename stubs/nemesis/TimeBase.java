/*
 * Stand-in for a media player library's extractor input; the code only passes it on.
 */
package nemesis;

public final class TimeBase {
}
