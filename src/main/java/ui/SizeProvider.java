package ui;

import android.view.ViewGroup;

/** The size, padding and layout params a button takes in one of its states. */
public interface SizeProvider {
    int getWidth();

    int getHeight();

    int getPadding();

    int getPaddingEnd();

    ViewGroup.LayoutParams getLayoutParams();
}
