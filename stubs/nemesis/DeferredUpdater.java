/*
 * Stand-in for a library's deferred update (library not identified).
 */
package nemesis;

public interface DeferredUpdater {
    void apply(boolean immediate);
}
