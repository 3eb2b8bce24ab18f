/*
 * Shows the legal terms as HTML in a WebView. It reads a language-specific asset, fills its color
 * and privacy-title placeholders from app resources, and loads the result.
 */
package org.calrera.activities;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.annotation.ColorRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import java.io.InputStream;

import org.calrera.R;

import app.ui3.BaseActivity;

import app.util.AppUtils;

public class TermsActivity extends BaseActivity {

    public static final int UNSET = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms);
        BaseActivity.applyStatusBarScrim(this, true, true);

        Toolbar toolbar = this.findViewById(R.id.fragment_settings_toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);

        actionBar.setTitle(R.string.legal);

        toolbar.setNavigationOnClickListener(view -> onBackPressed());

        WebView termsWebView = this.findViewById(R.id.termsWebView);
        // Text is shown at 90 percent of normal size.
        termsWebView.getSettings().setTextZoom(90);
        // Example: a language code of "es" reads the asset es_terms.html.
        String termsFileName = AppUtils.getLanguageCode(this).concat("_terms.html");
        String termsText = "";
        // If the asset is missing or unreadable, the text stays empty, the replacements change
        // nothing, and the WebView shows a blank page.
        try {
            InputStream stream = getAssets().open(termsFileName);
            byte[] buffer = new byte[stream.available()];
            stream.read(buffer);
            stream.close();
            // The bytes are decoded with the platform default charset, which is UTF-8 on Android.
            termsText = new String(buffer);
        } catch (Exception ignored) {
        }
        termsText = termsText
                .replace("#BACK_COLOR#", colorHex(R.color.defaultContentBackgroundColor))
                .replace("#FORE_COLOR#", colorHex(R.color.defaultContentTextColor))
                .replace("#PRIVACY#", getString(R.string.privacy_policy_title))
                .replace("#LINK_COLOR#", colorHex(R.color.colorAccentDark));

        termsWebView.loadDataWithBaseURL(null, termsText, "text/html", "UTF-8", null);
    }

    /**
     * Drops the alpha byte and prints six upper-case hex digits; for example, 0xFF1A2B3C becomes
     * #1A2B3C.
     */
    public String colorHex(@ColorRes int colorRes) {
        int color = getColor(colorRes);
        return String.format("#%06X", (0xFFFFFF & color));
    }
}
