/*
 * Stand-in for a reactive library's stream pieces (a merged library's data pipeline):
 * a filter that keeps a value equal to its key, or a map that holds its key; other
 * values give null (dropped).
 */
package nemesis;

import java.util.Map;

public final class KeyFilter implements Observer {
    public final String key;

    public KeyFilter(String key) {
        this.key = key;
    }

    @Override
    public final Object apply(Object value) {
        boolean keep = value instanceof Map ? ((Map<?, ?>) value).containsKey(this.key) : this.key.equals(value);
        return keep ? value : null;
    }
}
