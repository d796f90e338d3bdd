/*
 * Stand-in for a task of the analytics (measurement) service, by kind: 22 = batches are
 * available to upload, 21 = triggers are available. The service can't be had here, so the
 * task only logs the notice.
 */
package nemesis;

import android.util.Log;

public final class MeasurementTask implements Runnable {
    public final Object source;
    public final int kind;

    public MeasurementTask(Object source, int kind) {
        this.source = source;
        this.kind = kind;
    }

    @Override
    public final void run() {
        Log.v("MeasurementTask", "notice " + kind);
    }
}
