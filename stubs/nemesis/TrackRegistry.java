/*
 * Stand-in for a streaming library's client (library not identified): the receivers of its
 * channels, by channel id.
 */
package nemesis;

import java.util.HashMap;
import java.util.Map;

public final class TrackRegistry {
    public final Cache cache = new Cache();

    /** The channel receivers, by channel id. */
    public static final class Cache {
        public final Map<Integer, ChunkResult> entries = new HashMap<>();
    }
}
