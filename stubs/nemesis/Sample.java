/*
 * Stand-in for a media player library's timestamp search result; the code only passes
 * it on.
 */
package nemesis;

public final class Sample {
}
