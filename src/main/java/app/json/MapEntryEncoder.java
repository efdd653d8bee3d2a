package app.json;

import com.google.firebase.encoders.EncodingException;

import encoderfields.MapEntryFields;
import encoders.ObjectEncoder;
import encoders.ObjectEncoderContext;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Map;

/**
 * The registry's fallback instance uses type 0, so reaching it means no other encoder matched the
 * object's class.
 */
public final class MapEntryEncoder implements ObjectEncoder {
    // 1 encodes a map entry as key/value fields; any other type reports a missing encoder
    public final int type;

    public MapEntryEncoder(int type) {
        this.type = type;
    }

    @Override // Encoder
    public final void encode(Object obj, Object contextObj) throws IOException {
        switch (this.type) {
            case 0:
                ObjectEncoderContext missingContext = (ObjectEncoderContext) contextObj;
                // Throwing here stops encoding, and no fields are added to the object the caller
                // opened.
                throw new EncodingException("Couldn't find encoder for type " + obj.getClass().getCanonicalName());
            case 1:
                // obj must be a Map.Entry. The key field is written before the value field.
                Map.Entry entry = (Map.Entry) obj;
                ObjectEncoderContext entryContext = (ObjectEncoderContext) contextObj;
                Charset charset = MapEntryFields.charset;
                Object key = entry.getKey();
                entryContext.add(MapEntryFields.keyField, key);
                entryContext.add(MapEntryFields.valueField, entry.getValue());
                return;
            default:
                ObjectEncoderContext otherContext = (ObjectEncoderContext) contextObj;
                throw new EncodingException("Couldn't find encoder for type " + obj.getClass().getCanonicalName());
        }
    }
}
