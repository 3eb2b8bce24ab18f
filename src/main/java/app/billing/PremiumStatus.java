/*
 * Immutable wrapper for one premium flag. Equality depends on that flag alone.
 */
package app.billing;

public final class PremiumStatus {
    public final boolean premium;

    public PremiumStatus(boolean currentStatus) {
        this.premium = currentStatus;
    }

    @Override
    public boolean equals(Object other) {
        return this == other || other instanceof PremiumStatus && this.premium == ((PremiumStatus)other).premium;
    }

    @Override
    public int hashCode() {
        int result = Boolean.hashCode(this.premium);
        // The hash and the text both include a constant "changed" value of true. Equality ignores
        // it, so equal instances still hash alike.
        result = result * 31 + Boolean.hashCode(true);
        return result;
    }

    @Override
    public String toString() {
        return "PremiumStatus(currentStatus=" + this.premium + ", changed=" + true + ")";
    }
}
