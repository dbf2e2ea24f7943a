package app.data;

import encoding.EncoderContext;
import encoding.ValueEncoder;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Map;

public final class MapEntryEncoder implements ValueEncoder {

    public static final MapEntryEncoder INSTANCE = new MapEntryEncoder();
    @Override
    public void encode(Object obj, Object output) throws IOException {
        // Writes the key and then the value under the fixed map key and value fields.
        Map.Entry<?, ?> map = (Map.Entry) obj;
        EncoderContext objectEncoderContext = (EncoderContext) output;
        Charset charset = ProtoWriter.CHARSET;
        objectEncoderContext.add(ProtoWriter.MAP_KEY, map.getKey());
        objectEncoderContext.add(ProtoWriter.MAP_VALUE, map.getValue());
    }
}
