/*
 * Stand-in for a reactive library's stream pieces (a merged library's data pipeline):
 * the store that the pipeline reads and writes, values by key.
 */
package nemesis;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DataRepository {
    public final Map<Object, Object> values = new ConcurrentHashMap<>();
}
