/*
 * Stand-in for a crash reporter's native crash session: its files.
 */
package nemesis;

import java.io.File;

public final class FileLayout {
    public File appFile;
    public File deviceFile;
    public File sessionFile;
    public File metadataFile;
    public File binaryImagesFile;
    public MinidumpEntry minidump;
}
