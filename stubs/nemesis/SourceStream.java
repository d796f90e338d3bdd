/*
 * Stand-in for a reactive library's stream pieces (a merged library's data pipeline):
 * an outside source of values.
 */
package nemesis;

public interface SourceStream {
    void subscribe(Subscriber subscriber);
}
