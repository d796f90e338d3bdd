/*
 * Stand-in for a task that the crash-reporting service queues on its worker, chosen by kind.
 * Kind 12 hands on the user id that was marked as changed; the service's report store can't
 * be had here, so handing it on only clears the mark.
 */
package nemesis;

import java.util.concurrent.atomic.AtomicMarkableReference;

public final class QueuedTask implements Runnable {
    public final Object target;
    public final int kind;

    public QueuedTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 12) {
            AtomicMarkableReference<String> userId = ((UserMetadataStore) target).userId;
            synchronized (userId) {
                userId.set(userId.getReference(), false);
            }
        }
    }
}
