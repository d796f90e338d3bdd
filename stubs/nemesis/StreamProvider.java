/*
 * Stand-in for a reactive library's stream pieces (a merged library's data pipeline):
 * what gives the source that a pipeline starts from.
 */
package nemesis;

public interface StreamProvider {
    SourceStream source();
}
