package app.serialization;

import app.decoding.Decoder;
import app.descriptors.SerialDescriptor;
import app.json.MainActivityHost;

/**
 * serialize and deserialize must both follow the element order given by getDescriptor.
 */
public interface Serializer {
    Object deserialize(Decoder decoder);

    void serialize(MainActivityHost encoder, Object value);

    SerialDescriptor getDescriptor();
}
