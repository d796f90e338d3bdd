/*
 * Stand-in for a library's consumer of a result (library not identified).
 */
package nemesis;

public interface ResultConsumer {
    void accept(Object result);
}
