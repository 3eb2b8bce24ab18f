/*
 * An immutable left/top/right/bottom value that converts to and from the platform
 * android.graphics.Insets. The of() factory returns the shared EMPTY instance for all-zero values,
 * and max and fromInsets both go through of(). Equality compares all four sides and requires
 * exactly this class.
 */
package app.ui.compat;

import android.graphics.Insets;


public final class InsetsCompat {
    public static final InsetsCompat EMPTY = new InsetsCompat(0, 0, 0, 0);

    public final int left;

    public final int top;

    public final int right;

    public final int bottom;

    public InsetsCompat(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    /**
     * Takes the larger value on each side; for example, (0,24,0,0) and (0,10,0,48) give
     * (0,24,0,48).
     */
    public static InsetsCompat max(InsetsCompat insets, InsetsCompat insets2) {
        return of(Math.max(insets.left, insets2.left), Math.max(insets.top, insets2.top), Math.max(insets.right, insets2.right), Math.max(insets.bottom, insets2.bottom));
    }

    public static InsetsCompat of(int left, int top, int right, int bottom) {
        // An all-zero request reuses EMPTY instead of allocating; because the constructor is
        // public, other all-zero instances can exist, and equals treats them as equal to EMPTY.
        if (left == 0 && top == 0 && right == 0 && bottom == 0) {
            return EMPTY;
        }
        return new InsetsCompat(left, top, right, bottom);
    }

    public static InsetsCompat fromInsets(Insets insets) {
        return of(insets.left, insets.top, insets.right, insets.bottom);
    }

    public final Insets toInsets() {
        return Insets.of(this.left, this.top, this.right, this.bottom);
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || InsetsCompat.class != other.getClass()) {
            return false;
        }
        InsetsCompat insetsCompat = (InsetsCompat) other;
        if (this.bottom == insetsCompat.bottom && this.left == insetsCompat.left && this.right == insetsCompat.right && this.top == insetsCompat.top) {
            return true;
        }
        return false;
    }

    public final int hashCode() {
        // Folds the four sides with multiplier 31, so equal insets always produce equal hashes.
        return (((((this.left * 31) + this.top) * 31) + this.right) * 31) + this.bottom;
    }

    public final String toString() {
        return "Insets{left=" + this.left + ", top=" + this.top + ", right=" + this.right + ", bottom=" + this.bottom + '}';
    }
}
