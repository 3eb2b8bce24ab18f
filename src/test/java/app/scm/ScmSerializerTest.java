/*
 * Round-trips Scm through kotlinx.serialization's default Json. Decoding keeps an explicit null
 * developerConnection, and encoding writes all three fields in order, the null included. Decoding
 * an object that lacks developerConnection throws MissingFieldException naming that field, so the
 * field is required even though its value may be null.
 */
package app.scm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;

import kotlinx.serialization.MissingFieldException;
import kotlinx.serialization.json.Json;

import org.junit.Test;

public class ScmSerializerTest {

    @Test
    public void readsAndWritesAllThreeFieldsAndRejectsAMissingOne() {
        Scm scm = (Scm) Json.Default.decodeFromString(Scm.Companion.serializer(),
                "{\"connection\":\"scm:git:a\",\"developerConnection\":null,\"url\":\"u\"}");
        assertEquals(new Scm("scm:git:a", null, "u"), scm);
        assertNull(scm.developerConnection);
        assertEquals("{\"connection\":\"scm:git:a\",\"developerConnection\":null,\"url\":\"u\"}",
                Json.Default.encodeToString(ScmSerializer.INSTANCE, scm));
        try {
            Json.Default.decodeFromString(ScmSerializer.INSTANCE, "{\"connection\":\"c\",\"url\":\"u\"}");
            throw new AssertionError("a missing field must be rejected");
        } catch (MissingFieldException expected) {
            assertEquals(Arrays.asList("developerConnection"), expected.getMissingFields());
        }
    }
}
