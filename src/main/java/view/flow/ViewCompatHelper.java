package view.flow;

import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;

import java.util.WeakHashMap;

/**
 * Per-view state kept beside the views (weakly, so views are not kept alive), and the view's
 * accessibility delegate through AndroidX.
 */
public final class ViewCompatHelper {
    public static final WeakHashMap<View, Object> weakViewMap = new WeakHashMap<>();

    private ViewCompatHelper() {
    }

    public static AccessibilityDelegateCompat getAccessibilityDelegate(View view) {
        return ViewCompat.getAccessibilityDelegate(view);
    }

    public static void setAccessibilityDelegate(View view, AccessibilityDelegateCompat delegate) {
        ViewCompat.setAccessibilityDelegate(view, delegate);
    }
}
