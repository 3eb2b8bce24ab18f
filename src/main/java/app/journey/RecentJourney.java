/*
 * Value object for one row of `journeys`: an id, two endpoint texts, two alternate texts, two
 * integer types and a pinned flag held as an int. equals compares all eight fields, hashCode folds
 * them together with multiplier 31, and toString labels them with the SQL column names. The four
 * text fields are not final, so changing one alters equals and hashCode for an object already
 * placed in a hash set.
 */
package app.journey;

import app.checks.Equality;
import app.text.SqlText;

import com.google.android.gms.internal.consent_sdk.f6_2;

public final class RecentJourney {
    public String altFrom;
    public String altTo;
    public final int fromType;
    public final int id;
    public final int pinned;
    public final int toType;
    public String from;
    public String to;

    public RecentJourney(int id, String from, String to, String altFrom, String altTo, int fromType, int toType, int pinned) {
        // Rejects a null for any of the four strings with NullPointerException before any field is
        // set.
        from.getClass();
        to.getClass();
        altFrom.getClass();
        altTo.getClass();
        this.id = id;
        this.from = from;
        this.to = to;
        this.altFrom = altFrom;
        this.altTo = altTo;
        this.fromType = fromType;
        this.toType = toType;
        this.pinned = pinned;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RecentJourney)) {
            return false;
        }
        RecentJourney recentJourney = (RecentJourney) obj;
        // All eight fields must match; the cheap id comparison runs first and returns false early.
        if (this.id != recentJourney.id) {
            return false;
        }
        if (!Equality.areEqual(this.from, recentJourney.from)) {
            return false;
        }
        if (!Equality.areEqual(this.to, recentJourney.to)) {
            return false;
        }
        if (!Equality.areEqual(this.altFrom, recentJourney.altFrom)) {
            return false;
        }
        if (!Equality.areEqual(this.altTo, recentJourney.altTo)) {
            return false;
        }
        if (this.fromType != recentJourney.fromType) {
            return false;
        }
        if (this.toType != recentJourney.toType) {
            return false;
        }
        return this.pinned == recentJourney.pinned;
    }

    @Override
    public final int hashCode() {
        // The id hash times 31 is threaded through four f6_2.k calls with the text fields; then
        // fromType, toType and pinned are each added, with a multiplication by 31 between steps.
        return Integer.hashCode(this.pinned) +
                ((Integer.hashCode(this.toType) +
                        (Integer.hashCode(this.fromType) + f6_2.k(f6_2.k(f6_2.k(f6_2.k(
                                Integer.hashCode(this.id) * 31, 31, this.from), 31, this.to), 31, this.altFrom), 31, this.altTo)) * 31) * 31);
    }

    @Override
    public final String toString() {
        String str = this.from;
        String str2 = this.to;
        String str3 = this.altFrom;
        String str4 = this.altTo;
        // Labels use the column names, so altFrom prints as alt_from and fromType as from_type.
        StringBuilder sb = new StringBuilder("RecentJourney(id=");
        sb.append(this.id);
        sb.append(", from=");
        sb.append(str);
        sb.append(", to=");
        SqlText.appendAll(sb, str2, ", alt_from=", str3, ", alt_to=");
        sb.append(str4);
        sb.append(", from_type=");
        sb.append(this.fromType);
        sb.append(", to_type=");
        sb.append(this.toType);
        sb.append(", pinned=");
        sb.append(this.pinned);
        sb.append(")");
        return sb.toString();
    }
}
