/*
 * Stand-in for an image library's request pieces: the coordinator of requests, asked
 * whether a request may start, show or clear its image, and told of its outcome.
 */
package nemesis;

public interface RequestParent {
    boolean hasResource();

    void onFailed(LoadRequest request);

    boolean canClear(LoadRequest request);

    void onSucceeded(LoadRequest request);

    boolean canStart(LoadRequest request);

    RequestParent getRoot();

    boolean canNotify(LoadRequest request);
}
