/*
 * Stand-in for an image library's request pieces: an image request and its state.
 */
package nemesis;

public interface LoadRequest {
    boolean hasResource();

    void clear();

    boolean isSameAs(LoadRequest other);

    boolean isIdle();

    void start();

    boolean isRunning();

    boolean isDone();

    void pause();
}
