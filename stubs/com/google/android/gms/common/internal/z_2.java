// Stand-in for Play services' argument checks (Preconditions) as the app calls them.
package com.google.android.gms.common.internal;

public final class z_2 {
    public static void a(String message, boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void c(boolean expression, String format, Object... args) {
        if (!expression) {
            throw new IllegalArgumentException(String.format(format, args));
        }
    }
}
