/*
 * Stand-in for a crash reporter's provider of the files of a native crash session.
 */
package nemesis;

import java.io.File;

public interface ErrorListener {
    File getAppFile();

    File getDeviceFile();

    File getSessionFile();

    File getMetadataFile();

    File getBinaryImagesFile();

    File getMinidumpFile();

    DataSource getDataSource();
}
