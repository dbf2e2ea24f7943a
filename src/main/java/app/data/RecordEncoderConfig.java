/*
 * Singleton ValueEncoder for RecordMessage values. Its static initializer starts from a
 * Tag-to-TagImpl map for field 1 with the default number encoding. It passes that map through
 * q_2.c with 2, 3 and then 4, wrapping each result in a new Tag-keyed map, and seals the outermost
 * one.
 */
package app.data;

import encoding.EncoderContext;
import encoding.ValueEncoder;

public final class RecordEncoderConfig implements ValueEncoder {
    public static final RecordEncoderConfig INSTANCE = new RecordEncoderConfig();

    // Builds the tag maps for fields 1 to 4; the result is not kept
    static {
        NumberEncoding numberEncoding = NumberEncoding.DEFAULT;
        maps.SealedMaps.seal(maps.EntryMaps.of(Tag.class,
                androidx.recyclerview.widget.q_2.c(maps.EntryMaps.of(Tag.class,
                androidx.recyclerview.widget.q_2.c(maps.EntryMaps.of(Tag.class,
                androidx.recyclerview.widget.q_2.c(maps.EntryMaps.of(Tag.class, new TagImpl(1, numberEncoding)), 2, numberEncoding)), 3, numberEncoding)), 4, numberEncoding)));
    }

    @Override
    public void encode(Object input, Object output) {
        RecordMessage record = (RecordMessage) input;
        EncoderContext context = (EncoderContext) output;

        throw null;
    }
}
