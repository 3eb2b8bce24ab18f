/*
 * Immutable wrapper for a single ResponseCode. Equality compares the codes by identity, and the
 * hash is the code's own hash, so equal results hash alike.
 */
package app.billing;

public final class SetupResult {
    public final ResponseCode code;

    public SetupResult(ResponseCode code) {
        this.code = code;
    }

    @Override
    public boolean equals(Object other) {
        return this == other || other instanceof SetupResult && this.code == ((SetupResult)other).code;
    }

    @Override
    public int hashCode() {
        return this.code.hashCode();
    }

    @Override
    public String toString() {
        return "SetupResult(code=" + this.code + ")";
    }
}
