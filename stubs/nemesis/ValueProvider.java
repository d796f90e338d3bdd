/*
 * Stand-in for the component library's provider of a value.
 */
package nemesis;

public interface ValueProvider {
    Object get();
}
