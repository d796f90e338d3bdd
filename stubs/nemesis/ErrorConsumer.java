/*
 * Stand-in for a reactive library's consumer of an error.
 */
package nemesis;

public interface ErrorConsumer extends ValueConsumer {
}
