/*
 * Stand-in for a protocol-buffers runtime (lite): a message class's fields, read by reflection.
 * Merging copies each field that is set in the source (not null, zero or false); making a
 * message immutable freezes its list fields.
 */
package nemesis;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MessageSchema {
    private final List<Field> fields = new ArrayList<>();

    public MessageSchema(Class<?> type) {
        for (Class<?> c = type; c != null && c != LiteMessage.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    this.fields.add(field);
                }
            }
        }
    }

    public final void mergeFrom(Object target, Object source) {
        try {
            for (Field field : this.fields) {
                Object value = field.get(source);
                boolean set = value != null && !Boolean.FALSE.equals(value)
                        && !(value instanceof Number && ((Number) value).doubleValue() == 0);
                if (set) {
                    // A set list replaces the target's list here, while protobuf's merge appends
                    // repeated fields; a zero or false value is skipped even where protobuf tracks
                    // field presence.
                    field.set(target, value);
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public final void makeImmutable(Object message) {
        try {
            for (Field field : this.fields) {
                if (field.getType() == List.class && field.get(message) != null) {
                    field.set(message, Collections.unmodifiableList((List<?>) field.get(message)));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
