/*
 * Stand-in for a reactive library's single-value source: it hands its value, or its
 * error, to the subscriber it is given.
 */
package nemesis;

public interface Dispatcher {
    void subscribe(Subscriber subscriber);
}
