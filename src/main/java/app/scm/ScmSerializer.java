/*
 * Converts Scm to and from kotlinx.serialization structures made of three nullable string elements
 * with indices 0, 1 and 2. The single INSTANCE owns the descriptor built in the static block.
 * deserialize walks the element indices the decoder reports and records in a bit mask which
 * elements arrived. It then passes that mask to Scm's checking constructor, so an absent element
 * raises a missing-field error. serialize writes all three elements in index order, nulls
 * included.
 */
package app.scm;

import app.serialization.Serializer;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

public final class ScmSerializer implements GeneratedSerializer, Serializer {
    public static final ScmSerializer INSTANCE;
    private static final SerialDescriptor descriptor;

    static {
        ScmSerializer scmSerializer = new ScmSerializer();
        INSTANCE = scmSerializer;
        // The element count is 3, and the order of addElement calls fixes the indices used below.
        // The false flag marks each element as not optional, which is why deserialize requires all
        // three bits.
        PluginGeneratedSerialDescriptor generatedDescriptor = new PluginGeneratedSerialDescriptor("com.mikepenz.aboutlibraries.entity.Scm", scmSerializer, 3);
        generatedDescriptor.addElement("connection", false);
        generatedDescriptor.addElement("developerConnection", false);
        generatedDescriptor.addElement("url", false);
        descriptor = generatedDescriptor;
    }

    @Override
    public final KSerializer[] childSerializers() {
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        // There is one nullable string serializer per element, in the same order as the
        // descriptor's elements.
        return new KSerializer[]{BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer)};
    }

    @Override
    public final KSerializer[] typeParametersSerializers() {
        return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        SerialDescriptor desc = descriptor;
        CompositeDecoder input = decoder.beginStructure(desc);
        String connection = null;
        boolean loop = true;
        int seenFields = 0;
        String developerConnection = null;
        String url = null;
        // decodeElementIndex returns -1 once the structure is exhausted. An element can appear
        // more than once, so each branch passes the previously decoded value to
        // decodeNullableSerializableElement.
        while (loop) {
            int index = input.decodeElementIndex(desc);
            if (index == -1) {
                loop = false;
            } else if (index == 0) {
                connection = (String) input.decodeNullableSerializableElement(desc, 0, StringSerializer.INSTANCE, connection);
                // Presence bits are set even when the decoded value is null, because a null that
                // is present still counts as seen.
                seenFields |= 1;
            } else if (index == 1) {
                developerConnection = (String) input.decodeNullableSerializableElement(desc, 1, StringSerializer.INSTANCE, developerConnection);
                seenFields |= 2;
            } else {
                // Any index other than 0 to 2 is not declared in the descriptor and is rejected.
                if (index != 2) {
                    throw new UnknownFieldException(index);
                }
                url = (String) input.decodeNullableSerializableElement(desc, 2, StringSerializer.INSTANCE, url);
                seenFields |= 4;
            }
        }
        // The structure is closed before the Scm is built, so a missing-field exception is raised
        // only after all input is consumed.
        input.endStructure(desc);
        return new Scm(seenFields, connection, developerConnection, url);
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        Scm self = (Scm) value;
        SerialDescriptor desc = descriptor;
        CompositeEncoder output = encoder.beginStructure(desc);
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        output.encodeNullableSerializableElement(desc, 0, stringSerializer, self.connection);
        output.encodeNullableSerializableElement(desc, 1, stringSerializer, self.developerConnection);
        output.encodeNullableSerializableElement(desc, 2, stringSerializer, self.url);
        output.endStructure(desc);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }
}
