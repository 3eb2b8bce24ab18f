package compat;

import android.util.TypedValue;

/** One reusable TypedValue per thread for resource look-ups. */
public final class PolylineColorHolder {
    public static final ThreadLocal<TypedValue> threadLocal = new ThreadLocal<TypedValue>() {
        @Override
        protected TypedValue initialValue() {
            return new TypedValue();
        }
    };

    private PolylineColorHolder() {
    }
}
