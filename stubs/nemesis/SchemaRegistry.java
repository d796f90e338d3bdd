/*
 * Stand-in for a protocol-buffers runtime (lite): the schema of each message class, made once.
 */
package nemesis;

import java.util.concurrent.ConcurrentHashMap;

public final class SchemaRegistry {
    public static final SchemaRegistry INSTANCE = new SchemaRegistry();

    private final ConcurrentHashMap<Class<?>, MessageSchema> schemas = new ConcurrentHashMap<>();

    private SchemaRegistry() {
    }

    public final MessageSchema schemaFor(Class<?> type) {
        return this.schemas.computeIfAbsent(type, MessageSchema::new);
    }
}
