/*
 * Static access point that returns the shared ScmSerializer instance for Scm.
 */
package app.scm;

import app.serialization.Serializer;

public final class ScmCompanion {
    public final Serializer serializer() {
        return ScmSerializer.INSTANCE;
    }
}
