/*
 * Singleton ValueEncoder for FormatRecord: the static block builds the field key named format from
 * a Tag-to-TagImpl map (field 1, default number encoding) passed through d_2.j, and encode adds
 * the record's formats under that key.
 */
package app.data;

import encoding.EncoderContext;
import encoding.FieldKey;
import encoding.ValueEncoder;
import java.io.IOException;
import java.util.HashMap;

public final class FormatEncoder implements ValueEncoder {

    public static final FormatEncoder INSTANCE = new FormatEncoder();

    public static final FieldKey formatField;

    static {
        NumberEncoding numberEncoding = NumberEncoding.DEFAULT;
        HashMap map = maps.EntryMaps.of(Tag.class, new TagImpl(1, numberEncoding));
        formatField = new FieldKey("format", androidx.activity.result.d_2.j(map));
    }

    @Override
    public void encode(Object input, Object output) throws IOException {
        FormatRecord record = (FormatRecord) input;
        EncoderContext context = (EncoderContext) output;
        context.add(formatField, record.formats);
    }
}
