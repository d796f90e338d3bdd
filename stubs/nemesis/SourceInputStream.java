/*
 * Stand-in for a media player library's stream over loaded data.
 */
package nemesis;

import java.io.FilterInputStream;
import java.io.InputStream;

public class SourceInputStream extends FilterInputStream {
    public SourceInputStream(InputStream in) {
        super(in);
    }
}
