/*
 * Singleton encoder that writes one Map.Entry as two fields of an EncoderContext: the key under
 * ProtoWriter.MAP_KEY, then the value under ProtoWriter.MAP_VALUE.
 */
package app.data;

import encoding.EncoderContext;
import encoding.ValueEncoder;
import java.io.IOException;
import java.util.Map;

public final class MapEntryEncoder implements ValueEncoder {

    public static final MapEntryEncoder INSTANCE = new MapEntryEncoder();
    @Override
    public void encode(Object input, Object output) throws IOException {
        Map.Entry<?, ?> entry = (Map.Entry) input;
        EncoderContext context = (EncoderContext) output;
        context.add(ProtoWriter.MAP_KEY, entry.getKey());
        context.add(ProtoWriter.MAP_VALUE, entry.getValue());
    }
}
