/*
 * Stand-in for a node of the realtime database (see EventTracker): child()
 * names a node, push() adds one under a new key in push order, setValue()
 * keeps the value. Everything stays in memory for a test to read.
 */
package nemesis;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class EventNode {
    private final Map<String, EventNode> children = new LinkedHashMap<>();
    private int pushed;
    private Object value;

    /**
     * A path with slashes stays one key here, where the realtime database would go down one node
     * per segment.
     */
    public final synchronized EventNode child(String path) {
        EventNode node = children.get(path);
        if (node == null) {
            node = new EventNode();
            children.put(path, node);
        }
        return node;
    }

    public final synchronized EventNode push() {
        return child("-" + ++pushed);
    }

    public final synchronized void setValue(Object value) {
        this.value = value;
    }

    public final synchronized Object getValue() {
        return value;
    }

    public final synchronized List<EventNode> getChildren() {
        return new ArrayList<>(children.values());
    }
}
