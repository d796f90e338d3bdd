/*
 * Runs a primary and a secondary load request as one request under a shared lock, reporting to an
 * optional parent. The coordinator's own running, done and idle status follows the primary alone.
 * The secondary is started first unless the primary has already succeeded, and it is cleared once
 * the primary succeeds if it has not finished. Only primary failures and successes reach the
 * parent. primary and secondary are assigned outside the constructor and must be set before start,
 * clear, pause or hasResource is called.
 */
package nemesis;

public final class RequestCoordinator implements RequestParent, LoadRequest {
    public final Object requestLock;

    public final RequestParent parent;
    public volatile SimpleLoadRequest primary;
    public volatile LoadRequest secondary;
    // States: 1 running, 2 paused, 3 cleared, 4 succeeded, 5 failed.
    public int primaryState = 3;
    public int secondaryState = 3;
    public boolean starting;

    public RequestCoordinator(Object requestLock, RequestParent parent) {
        this.requestLock = requestLock;
        this.parent = parent;
    }

    @Override
    public boolean hasResource() {
        boolean result;
        synchronized (this.requestLock) {
            // True when either child holds a resource; the secondary is asked first.
            result = this.secondary.hasResource() || this.primary.hasResource();
        }
        return result;
    }

    @Override
    public void onFailed(LoadRequest request) {
        synchronized (this.requestLock) {
            // Any request other than the primary counts as the secondary, and its failure only
            // updates its state.
            if (!request.equals(this.primary)) {
                this.secondaryState = 5;
            } else {
                this.primaryState = 5;
                RequestParent currentParent = this.parent;
                if (currentParent != null) {
                    currentParent.onFailed(this);
                }
            }
        }
    }

    @Override
    public boolean canClear(LoadRequest request) {
        boolean result;
        synchronized (this.requestLock) {
            RequestParent currentParent = this.parent;
            // Once the primary has succeeded, only the primary may be cleared; before that, either
            // child may be cleared as long as the parent allows it.
            result = (currentParent == null || currentParent.canClear(this)) && (request.equals(this.primary) || this.primaryState != 4);
        }
        return result;
    }

    @Override
    public void clear() {
        synchronized (this.requestLock) {
            this.starting = false;
            this.primaryState = 3;
            this.secondaryState = 3;
            this.secondary.clear();
            this.primary.clear();
        }
    }

    @Override
    public boolean isSameAs(LoadRequest request) {
        // Compares the children pairwise without taking the lock. Two absent children match, and
        // anything other than a RequestCoordinator never does.
        if (!(request instanceof RequestCoordinator)) {
            return false;
        }
        RequestCoordinator other = (RequestCoordinator) request;
        SimpleLoadRequest ownPrimary = this.primary;
        if (ownPrimary == null ? other.primary != null : !ownPrimary.isSameAs(other.primary)) {
            return false;
        }
        LoadRequest ownSecondary = this.secondary;
        LoadRequest otherSecondary = other.secondary;
        return ownSecondary == null ? otherSecondary == null : ownSecondary.isSameAs(otherSecondary);
    }

    @Override
    public void onSucceeded(LoadRequest request) {
        synchronized (this.requestLock) {
            // Any request other than the secondary counts as the primary: its success reaches the
            // parent and stops an unfinished secondary.
            if (!request.equals(this.secondary)) {
                this.primaryState = 4;
                RequestParent currentParent = this.parent;
                if (currentParent != null) {
                    currentParent.onSucceeded(this);
                }
                if (!Errors.isFinished(this.secondaryState)) {
                    this.secondary.clear();
                }
            } else {
                this.secondaryState = 4;
            }
        }
    }

    @Override
    public boolean isIdle() {
        boolean result;
        synchronized (this.requestLock) {
            result = this.primaryState == 3;
        }
        return result;
    }

    @Override
    public boolean canStart(LoadRequest request) {
        boolean result;
        synchronized (this.requestLock) {
            RequestParent currentParent = this.parent;
            // Only the primary may start, never the secondary, and not while the primary is
            // paused.
            result = (currentParent == null || currentParent.canStart(this)) && request.equals(this.primary) && this.primaryState != 2;
        }
        return result;
    }

    @Override
    public RequestParent getRoot() {
        RequestParent root;
        synchronized (this.requestLock) {
            RequestParent currentParent = this.parent;
            // Walks up to the topmost parent, or returns this coordinator when there is none.
            root = currentParent != null ? currentParent.getRoot() : this;
        }
        return root;
    }

    @Override
    public boolean canNotify(LoadRequest request) {
        boolean result;
        synchronized (this.requestLock) {
            RequestParent currentParent = this.parent;
            // Only the primary may notify, and only while neither child holds a resource. The
            // nested hasResource call re-enters the same lock, which Java monitors allow.
            result = (currentParent == null || currentParent.canNotify(this)) && request.equals(this.primary) && !hasResource();
        }
        return result;
    }

    @Override
    public void start() {
        synchronized (this.requestLock) {
            this.starting = true;
            try {
                // The secondary starts first; this is skipped once the primary has succeeded or
                // while the secondary is already running.
                if (this.primaryState != 4 && this.secondaryState != 1) {
                    this.secondaryState = 1;
                    this.secondary.start();
                }
                // starting is checked again because a clear() reached on this thread during
                // secondary.start() re-enters the lock and resets it, and then the primary is not
                // started. The finally block resets the flag even when a start throws.
                if (this.starting && this.primaryState != 1) {
                    this.primaryState = 1;
                    this.primary.start();
                }
            } finally {
                this.starting = false;
            }
        }
    }

    @Override
    public boolean isRunning() {
        boolean result;
        synchronized (this.requestLock) {
            result = this.primaryState == 1;
        }
        return result;
    }

    @Override
    public boolean isDone() {
        boolean result;
        synchronized (this.requestLock) {
            result = this.primaryState == 4;
        }
        return result;
    }

    @Override
    public void pause() {
        synchronized (this.requestLock) {
            // Only children whose state Errors.isFinished does not report as finished are paused,
            // the secondary first.
            if (!Errors.isFinished(this.secondaryState)) {
                this.secondaryState = 2;
                this.secondary.pause();
            }
            if (!Errors.isFinished(this.primaryState)) {
                this.primaryState = 2;
                this.primary.pause();
            }
        }
    }
}
