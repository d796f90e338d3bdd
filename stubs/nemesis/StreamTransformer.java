/*
 * Stand-in for a reactive library's stream pieces (a merged library's data pipeline):
 * a function applied to each value of a stream.
 */
package nemesis;

public interface StreamTransformer extends Observer {
}
