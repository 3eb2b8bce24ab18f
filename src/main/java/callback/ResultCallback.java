/*
 * Serves as a preference change listener, a window insets listener and a maps initialisation
 * callback. The constructor's kind only changes how onPreferenceChange reads its value, and the
 * insets and maps methods ignore it.
 */
package callback;

import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.graphics.Insets;
import androidx.core.os.LocaleListCompat;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.preference.Preference;

import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapsSdkInitializedCallback;

import app.ui3.RendererSwitchMap;

/**
 * Small callbacks of the settings and ticket office screens; kind selects the role: 22 theme
 * change, 23 language change, 24 settings list insets, 25 maps renderer report.
 */
public final class ResultCallback implements Preference.OnPreferenceChangeListener, OnApplyWindowInsetsListener,
        OnMapsSdkInitializedCallback {
    public final int kind;

    public ResultCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // Every kind other than 23 is read as the theme setting. For 23 the value is a
        // comma-separated list of language tags such as "en,fr", and returning true lets the
        // preference store it.
        if (kind == 23) {
            AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags((String) newValue));
            return true;
        }
        // "0" follows the system, "1" is dark and "2" is light, as ProbusApp applies at start.
        switch (String.valueOf(newValue)) {
            case "0":
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
                break;
            case "1":
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                break;
            case "2":
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                break;
            // An unexpected value returns false, so the preference keeps its old value and the
            // night mode is not touched.
            default:
                return false;
        }
        return true;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        // The list scrolls under the navigation bar and ends above it.
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        // Only the bottom padding is replaced, so it is overwritten rather than added to when
        // insets arrive again. Left, top and right keep the layout's own padding.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), bars.bottom);
        // The insets are returned unconsumed, so child views still receive them.
        return insets;
    }

    @Override
    public void onMapsSdkInitialized(MapsInitializer.Renderer renderer) {
        // The lookup table turns the renderer's ordinal into a case number. Any value other than 1
        // or 2 is logged as unknown instead of being dropped.
        switch (RendererSwitchMap.$SwitchMap$com$google$android$gms$maps$MapsInitializer$Renderer[renderer.ordinal()]) {
            case 1:
                Log.d("Maps", "The latest version of the renderer is used.");
                break;
            case 2:
                Log.d("Maps", "The legacy version of the renderer is used.");
                break;
            default:
                Log.d("Maps", "Unknown renderer: " + renderer);
                break;
        }
    }
}
