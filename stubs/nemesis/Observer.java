/*
 * Stand-in for a reactive library's function: it maps one value to another.
 */
package nemesis;

public interface Observer {
    Object apply(Object value);
}
