/*
 * Stand-in for a library's writer (library not identified): the stream that it writes to.
 */
package nemesis;

import java.io.OutputStream;

public final class StreamWriter {
    public OutputStream output;
}
