package sizing;

import android.view.ViewGroup;

/** The size a view takes, with its start and end padding and its layout params. */
public interface SizeSpec {
    int getWidth();

    int getHeight();

    int getPaddingStart();

    int getPaddingEnd();

    ViewGroup.LayoutParams getLayoutParams();
}
