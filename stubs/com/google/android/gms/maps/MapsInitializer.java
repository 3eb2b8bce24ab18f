// Stand-in for Google Maps' MapsInitializer: records the renderer asked for and reports it back on the main thread.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class MapsInitializer {
    public enum Renderer {
        LEGACY,
        LATEST
    }

    /** The renderer in use once initialize has run; null before. */
    public static Renderer renderer;

    public static synchronized int initialize(Context context, Renderer preferredRenderer, OnMapsSdkInitializedCallback callback) {
        if (context == null) {
            throw new NullPointerException("Context is null");
        }
        // The first call picks the renderer; later calls keep it.
        if (renderer == null) {
            renderer = preferredRenderer != null ? preferredRenderer : Renderer.LEGACY;
        }
        if (callback != null) {
            final Renderer chosen = renderer;
            new Handler(Looper.getMainLooper()).post(() -> callback.onMapsSdkInitialized(chosen));
        }
        return 0;
    }
}
