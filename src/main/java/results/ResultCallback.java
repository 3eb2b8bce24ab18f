package results;

import android.util.Log;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapsSdkInitializedCallback;

/**
 * Callbacks of the place screens: kind 20 hears which map renderer started, kind 21 keeps the
 * place list clear of the navigation bar and the keyboard.
 */
public final class ResultCallback implements OnMapsSdkInitializedCallback, OnApplyWindowInsetsListener {
    public final int kind;

    public ResultCallback(int kind) {
        this.kind = kind;
    }

    /** A view binding found its layout without a view it needs. */
    public static void fail(String message) {
        throw new NullPointerException(message);
    }

    @Override
    public void onMapsSdkInitialized(MapsInitializer.Renderer renderer) {
        Log.d("PlacePicker", "Map renderer: " + renderer);
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.ime());
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), bars.bottom);
        return insets;
    }
}
