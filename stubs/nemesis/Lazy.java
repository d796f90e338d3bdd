/*
 * Stand-in for a lazily made value: the factory is run once, when the holder is made,
 * and its value kept in the field.
 */
package nemesis;

import kotlin.jvm.functions.Function0;

public final class Lazy {
    public final Object value;

    public Lazy(Function0<?> factory) {
        this.value = factory.invoke();
    }
}
