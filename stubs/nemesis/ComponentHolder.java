/*
 * Stand-in for a library's executor pieces (library not identified): the holder of the service
 * container.
 */
package nemesis;

public final class ComponentHolder {
    public final Object container;

    public ComponentHolder(Object container) {
        this.container = container;
    }
}
