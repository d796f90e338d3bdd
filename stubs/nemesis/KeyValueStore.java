/*
 * Stand-in for the crash-reporting service's custom attributes: values by key; a key can't
 * be null.
 */
package nemesis;

import java.util.HashMap;
import java.util.Map;

public final class KeyValueStore {
    private final Map<String, String> attributes = new HashMap<>();

    public final synchronized void setAttribute(String key, String value) {
        if (key == null) {
            throw new IllegalArgumentException("Custom attribute key must not be null.");
        }
        attributes.put(key, value);
    }
}
