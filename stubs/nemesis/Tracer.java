/*
 * Stand-in for a tracing library: a traced section, ended when it is closed.
 */
package nemesis;

import android.os.Trace;

import java.io.Closeable;

public final class Tracer {
    private Tracer() {
    }

    public static Closeable start() {
        Trace.beginSection("Tracer");
        return Trace::endSection;
    }
}
