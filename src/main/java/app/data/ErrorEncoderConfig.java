/*
 * Singleton ValueEncoder for ErrorMessage values; its static initializer seals a map from the Tag
 * class to a TagImpl carrying field number 1 and the default number encoding.
 */
package app.data;

import encoding.EncoderContext;
import encoding.ValueEncoder;

public final class ErrorEncoderConfig implements ValueEncoder {
    public static final ErrorEncoderConfig INSTANCE = new ErrorEncoderConfig();

    // Builds the tag map for field 1; the result is not kept
    static {
        NumberEncoding numberEncoding = NumberEncoding.DEFAULT;
        maps.SealedMaps.seal(maps.EntryMaps.of(Tag.class, new TagImpl(1, numberEncoding)));
    }

    @Override
    public void encode(Object input, Object output) {
        ErrorMessage error = (ErrorMessage) input;
        EncoderContext context = (EncoderContext) output;

        throw null;
    }
}
