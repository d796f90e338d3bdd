/*
 * Stand-in for a media player library's seek map; the code only passes it on.
 */
package nemesis;

public final class SeekInfo {
}
