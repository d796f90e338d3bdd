/*
 * Stand-in for the image library's encoder, which writes data to a cache file (Glide's Encoder,
 * whose parameters are non-null).
 */
package nemesis;

import com.bumptech.glide.load.Options;

import java.io.File;

public interface ResourceCleaner {
    boolean encode(Object data, File file, Options options);
}
