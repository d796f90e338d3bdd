/*
 * Stand-in for a crash reporter's minidump of a native crash: its file and the exit
 * information it came with.
 */
package nemesis;

import java.io.File;

public final class MinidumpEntry {
    public File file;
    public DataSource source;
}
