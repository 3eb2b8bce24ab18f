/*
 * Holds three string values with value-based equality, hashing and a readable toString. The public
 * fields are final, so an instance keeps its values. ScmSerializer builds instances through the
 * four-argument constructor, passing a mask of the fields it actually decoded. Companion hands out
 * that serializer.
 */
package app.scm;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.PluginExceptionsKt;
import app.text.SqlText;
import app.time.TimeUtils;

public final class Scm {
    public static final ScmCompanion Companion = new ScmCompanion();
    public final String connection;
    public final String developerConnection;
    public final String url;

    public Scm(String connection, String developerConnection, String url) {
        this.connection = connection;
        this.developerConnection = developerConnection;
        this.url = url;
    }

    /**
     * seenFields is the presence mask built by ScmSerializer.deserialize: 1 for connection, 2 for
     * developerConnection, 4 for url. For example, 5 means developerConnection never arrived, and
     * 5 & 7 is not 7.
     */
    public Scm(int seenFields, String connection, String developerConnection, String url) {
        // all three fields are required
        if (7 != (seenFields & 7)) {
            // Reports the gap between the seen mask and the required mask 7, using the
            // serializer's descriptor to name the missing elements.
            PluginExceptionsKt.throwMissingFieldException(seenFields, 7, ScmSerializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.connection = connection;
        this.developerConnection = developerConnection;
        this.url = url;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Scm)) {
            return false;
        }
        Scm scm = (Scm) other;
        // Intrinsics.areEqual treats two nulls as equal, so fields that are both null do not break
        // equality.
        return Intrinsics.areEqual(this.connection, scm.connection) && Intrinsics.areEqual(this.developerConnection, scm.developerConnection) && Intrinsics.areEqual(this.url, scm.url);
    }

    public final int hashCode() {
        String connection = this.connection;
        // Each null field contributes 0 and the running value is multiplied by 31 before the next
        // field is added. This keeps hashCode consistent with equals, which treats nulls as equal.
        int hash = (connection == null ? 0 : connection.hashCode()) * 31;
        String developerConnection = this.developerConnection;
        int hash2 = (hash + (developerConnection == null ? 0 : developerConnection.hashCode())) * 31;
        String url = this.url;
        return hash2 + (url != null ? url.hashCode() : 0);
    }

    public final String toString() {
        StringBuilder builder = TimeUtils.startBuilder("Scm(connection=", this.connection, ", developerConnection=", this.developerConnection, ", url=");
        return SqlText.finish(builder, this.url, ")");
    }
}
