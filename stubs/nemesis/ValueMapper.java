/*
 * Stand-in for a reactive library's function: it maps a value to another. Used as a consumer, it
 * maps the value and drops the result.
 */
package nemesis;

public interface ValueMapper extends ValueConsumer {
    Object apply(Object value) throws Exception;

    @Override
    default void accept(Object value) throws Exception {
        apply(value);
    }
}
