/*
 * Stand-in for a media player library's seek points; the code only passes them on.
 */
package nemesis;

public final class SeekPointPair {
}
