/*
 * Stand-in for a reactive library's consumer: a callback that takes a value.
 */
package nemesis;

public interface ValueConsumer {
    void accept(Object value) throws Exception;
}
