/*
 * Stand-in for a streaming library's receiver of a channel's data (library not identified);
 * the code only keeps it.
 */
package nemesis;

public final class ChunkResult {
}
