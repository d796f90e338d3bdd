/*
 * Stand-in for the media player library's decoder counters; the code only locks on them.
 */
package nemesis;

public final class DecoderStats {
}
