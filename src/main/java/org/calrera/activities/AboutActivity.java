/*
 * Builds the About screen from string resources. It sets up a toolbar whose back arrow acts as the
 * back button and titles it with the app name. It then fills three TextViews: a header made of an
 * HTML sub-header followed by a bold grey version line, an app-history paragraph that starts with
 * the app name in bold, and a credits block. Web URLs in the header and credits become clickable
 * links.
 */
package org.calrera.activities;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.util.Linkify;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import app.ui3.BaseActivity;

import org.calrera.R;

public class AboutActivity extends BaseActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        // The about-name resource is a format pattern, and the app name is its only argument.
        actionBar.setTitle(String.format(getString(R.string.settings_about_app_name), getString(R.string.app_name)));
        toolbar.setNavigationOnClickListener(v -> onBackPressed());


        //HEADER
        TextView header = findViewById(R.id.about_header_text);
        SpannableStringBuilder headerBuilder = new SpannableStringBuilder();
        // The sub-header resource holds HTML, so it is parsed into styled text before it is
        // appended.
        SpannableString headerSpan = new SpannableString(Html.fromHtml(getString(R.string.settings_about_sub_header)));
        // With the newline added before the version line, the header reads newline, sub-header,
        // then one blank line, then the version.
        headerBuilder.append("\n");
        headerBuilder.append(headerSpan);
        headerBuilder.append("\n");
        // Add version name
        String version = String.format(getString(R.string.settings_about_version), getString(R.string.app_name));
        SpannableString versionSpan = new SpannableString(version);
        // Both spans run from 0 to the full length with no flags, so the whole version line is
        // bold and grey.
        versionSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, version.length(), 0);
        versionSpan.setSpan(new ForegroundColorSpan(getColor(R.color.md_gray)), 0, version.length(), 0);
        headerBuilder.append("\n");
        headerBuilder.append(versionSpan);
        // The SPANNABLE buffer type keeps the text editable as spans, so Linkify can add URL spans
        // to it on the next line.
        header.setText(headerBuilder, TextView.BufferType.SPANNABLE);
        // Linkify works on the text already set, so it has to run after setText.
        Linkify.addLinks(header, Linkify.WEB_URLS);



        //APP HISTORY
        TextView appHistory = findViewById(R.id.about_app_history_text);
        SpannableStringBuilder appHistoryBuilder = new SpannableStringBuilder();
        // Only the app name is wrapped in bold tags, so the space and the history text that follow
        // stay plain.
        Spanned appName = Html.fromHtml("<b>" + getString(R.string.app_name) + "</b>");
        appHistoryBuilder.append(appName);
        appHistoryBuilder.append(" ").append(getString(R.string.settings_about_history));
        appHistory.setText(appHistoryBuilder);


        //CREDITS/COPYRIGHT
        SpannableStringBuilder copyrightBuilder = new SpannableStringBuilder();
        TextView copyright = findViewById(R.id.about_creator_text);
        String attributions = getString(R.string.settings_about_attribution_creator);
        copyrightBuilder.append(attributions);
        copyrightBuilder.append("\n\n");

        String copyrightBody = getString(R.string.settings_about_attribution);
        // The creator line is appended as raw text, while the attribution body is parsed as HTML.
        copyrightBuilder.append(Html.fromHtml(copyrightBody));
        copyrightBuilder.append("\n");
        copyright.setText(copyrightBuilder);
        // This runs after setText for the same reason as in the header.
        Linkify.addLinks(copyright, Linkify.WEB_URLS);

        BaseActivity.applyStatusBarScrim(this, false, true);


    }


}
