/*
 * Stand-in for an image library's request pieces: one image request for a model, in the
 * states that RequestCoordinator numbers: 1 running, 2 paused, 3 cleared, 4 succeeded,
 * 5 failed.
 */
package nemesis;

import java.util.Objects;

public final class SimpleLoadRequest implements LoadRequest {
    public final Object model;
    public int state = 3;
    public Object resource;

    public SimpleLoadRequest(Object model) {
        this.model = model;
    }

    @Override
    public final boolean hasResource() {
        return this.state == 4 && this.resource != null;
    }

    @Override
    public final void clear() {
        this.state = 3;
        this.resource = null;
    }

    /**
     * Only the models are compared, whereas the library's request also compares size, options and
     * other fields.
     */
    @Override
    public final boolean isSameAs(LoadRequest other) {
        return other instanceof SimpleLoadRequest && Objects.equals(this.model, ((SimpleLoadRequest) other).model);
    }

    @Override
    public final boolean isIdle() {
        return this.state == 3;
    }

    /**
     * Only the state changes: nothing is loaded, so no request here reaches 4 or 5 on its own.
     */
    @Override
    public final void start() {
        if (this.state != 4) {
            this.state = 1;
        }
    }

    @Override
    public final boolean isRunning() {
        return this.state == 1;
    }

    @Override
    public final boolean isDone() {
        return this.state == 4;
    }

    @Override
    public final void pause() {
        if (this.state == 1) {
            this.state = 2;
        }
    }
}
