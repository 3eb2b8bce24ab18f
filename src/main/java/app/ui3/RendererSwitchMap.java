/*
 * Builds a table from MapsInitializer.Renderer ordinals to switch case numbers, LATEST to 1 and
 * LEGACY to 2, with other ordinals left at 0.
 */
package app.ui3;

import com.google.android.gms.maps.MapsInitializer;

public abstract class RendererSwitchMap {
    // Maps each renderer constant to its switch case index
    public static final int[] $SwitchMap$com$google$android$gms$maps$MapsInitializer$Renderer;

    static {
        int[] ordinals = new int[MapsInitializer.Renderer.values().length];
        // A constant missing at runtime throws NoSuchFieldError; catching it lets the class still
        // load, and that entry stays 0.
        try {
            ordinals[MapsInitializer.Renderer.LATEST.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[MapsInitializer.Renderer.LEGACY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$google$android$gms$maps$MapsInitializer$Renderer = ordinals;
    }
}
