/*
 * Stand-in for the Google task library's callable that produces a task's result.
 */
package nemesis;

public interface ResultProducer {
    Object produce() throws Exception;
}
