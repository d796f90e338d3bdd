/*
 * Holds, in final fields, a source class, a target class and the Glide ResourceTranscoder that
 * converts between them.
 */
package nemesis;

import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

public final class ConverterKey {
    public final Class fromClass;
    public final Class toClass;
    public final ResourceTranscoder converter;

    public ConverterKey(Class fromClass, Class toClass,
                        ResourceTranscoder converter) {
        this.fromClass = fromClass;
        this.toClass = toClass;
        this.converter = converter;
    }
}
