/*
 * Builds a FAQ screen from the raw resource faq by reading it line by line and inflating one
 * faq_item row per line into the whatsNewLayout container. A line that begins with "#" is rendered
 * as HTML. Any other line is shown as a bold, coloured heading at 1.1 times the normal size, with
 * 8dp of bottom padding. Any exception while reading ends the loop and is swallowed, so the rows
 * added up to that point stay on screen. The toolbar gets up navigation and a title, and an insets
 * listener is attached to the coordinator layout.
 */
package org.calrera.activities;

import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import actionbar.ActionBarHelper;
import clicks.ClickAdapter;
import app.util.AppUtils;
import insets.ResultCallback;
import org.calrera.R;
import app.ui3.BaseActivity;
import view.flow.ViewCompatHelper;
import view.flow.ViewTreeHelper;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.WeakHashMap;

public class FaqActivity extends BaseActivity {
    public static final int DEFAULT_STATE = 0;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.faq);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBarHelper actionBarHelper = getActionBarHelper();
        actionBarHelper.setHomeAsUp(true);
        actionBarHelper.setShowHome(true);
        actionBarHelper.setTitleRes(R.string.faq_title);
        toolbar.setNavigationOnClickListener(new ClickAdapter(8, this));
        // The container is treated as a LinearLayout because each row is added below with
        // LinearLayout.LayoutParams.
        ViewGroup viewGroup = (LinearLayout) findViewById(R.id.whatsNewLayout);
        try {
            InputStream openRawResource = getResources().openRawResource(R.raw.faq);
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(openRawResource));
            while (true) {
                String readLine = bufferedReader.readLine();
                // readLine returns null only at the end of the stream, which is the loop's single
                // normal exit.
                if (readLine == null) break;
                // Inflating with attachToRoot false returns the row itself rather than the parent,
                // so it can be added explicitly with its own layout params.
                View itemView = getLayoutInflater().inflate(R.layout.faq_item, viewGroup, false);
                TextView textView = (TextView) itemView.findViewById(R.id.changeViewText);
                // Lines starting with "#" hold HTML text, the others are shown as highlighted headings
                if (readLine.startsWith("#")) {
                    // replaceAll removes every "#" in the line, not only the leading one, so "#
                    // Tip #1" becomes "Tip 1" before HTML parsing.
                    textView.setText(Html.fromHtml(readLine.replaceAll("#", "").trim()));
                } else {
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(readLine);
                    // Style value 1 is Typeface.BOLD, and each of the three spans covers the whole
                    // line.
                    spannableStringBuilder.setSpan(new StyleSpan(1), 0, readLine.length(), 0);
                    spannableStringBuilder.setSpan(new ForegroundColorSpan(getColor(R.color.button_disabled)), 0, readLine.length(), 0);
                    spannableStringBuilder.setSpan(new RelativeSizeSpan(1.1f), 0, readLine.length(), 0);
                    textView.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE);
                    textView.setPadding(0, 0, 0, AppUtils.dpToPx(this, 8.0f));
                }
                // -1 is MATCH_PARENT width and -2 is WRAP_CONTENT height, so every row spans the
                // container and is as tall as its text.
                viewGroup.addView(itemView, new LinearLayout.LayoutParams(-1, -2));
            }
            bufferedReader.close();
            openRawResource.close();
        } catch (Exception ignored) {
        }
        BaseActivity.applyStatusBarScrim(this, false, false);
        View findViewById = findViewById(R.id.coordinator_layout);
        ResultCallback resultCallback = new ResultCallback(12);
        WeakHashMap weakHashMap = ViewCompatHelper.weakViewMap;
        ViewTreeHelper.setOnApplyWindowInsetsListener(findViewById, resultCallback);
    }
}
