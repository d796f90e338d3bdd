/*
 * Stand-in for a reactive library's observable: a source that the subscriber given to
 * subscribe() gets its values from.
 */
package nemesis;

public abstract class Observable {
    public abstract void subscribe(Subscriber subscriber);
}
