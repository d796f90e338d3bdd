/*
 * Contract for a closeable, flushable destination that takes byte counts from an okio Buffer under
 * a Timeout.
 */
package nemesis;

import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;

import okio.Buffer;
import okio.Timeout;

public interface ByteSink extends Closeable, Flushable {
    Timeout timeout();

    void write(long byteCount, Buffer source);

    @Override
    void flush() throws IOException;

    @Override
    void close();
}
