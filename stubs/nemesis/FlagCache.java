/*
 * Stand-in for a library's cache of flags by name (library not identified).
 */
package nemesis;

import java.util.concurrent.ConcurrentHashMap;

public final class FlagCache extends ConcurrentHashMap<String, Boolean> {
}
