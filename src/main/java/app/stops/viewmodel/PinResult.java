/*
 * A PinResult has no fields, so every PinResult equals every other, hashes as
 * Boolean.hashCode(false) and prints as an unsuccessful result.
 */
package app.stops.viewmodel;

public final class PinResult {

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PinResult)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return Boolean.hashCode(false);
    }

    public final String toString() {
        return "PinResult(success=false)";
    }
}
