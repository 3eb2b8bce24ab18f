// Stand-in for android-maps-utils' IconGenerator: a bubble (a container holding one text view) that the
// caller styles, measures and draws into a marker bitmap.
package com.google.maps.android.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.FrameLayout;
import android.widget.TextView;

public class IconGenerator {
    public static final int STYLE_DEFAULT = 1;
    public static final int STYLE_WHITE = 2;
    public static final int STYLE_RED = 3;

    public final FrameLayout mContainer;
    public final TextView mTextView;
    public final TextView mContentView;
    private final GradientDrawable background = new GradientDrawable();

    public IconGenerator(Context context) {
        mContainer = new FrameLayout(context);
        mTextView = new TextView(context);
        mContentView = mTextView;
        mContainer.addView(mTextView);
        background.setCornerRadius(8f);
        mContainer.setBackground(background);
        setStyle(STYLE_DEFAULT);
    }

    public void setColor(int color) {
        background.setColor(color);
    }

    /** Light styles get dark text on white; the others white text on their colour. */
    public void setStyle(int style) {
        boolean light = style == STYLE_DEFAULT || style == STYLE_WHITE;
        mTextView.setTextColor(light ? Color.BLACK : Color.WHITE);
        if (light) {
            setColor(Color.WHITE);
        }
    }
}
