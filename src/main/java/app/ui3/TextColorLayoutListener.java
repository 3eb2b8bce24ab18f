package app.ui3;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.badge.BadgeUtils;

/**
 * Attaches the journey badge to this view again after each layout change of the view.
 */
public final class TextColorLayoutListener implements View.OnLayoutChangeListener {

    public final MapLayoutListener parent;
    public final TextView view;

    public TextColorLayoutListener(MapLayoutListener parent, TextView view) {
        this.parent = parent;
        this.view = view;
    }

    @Override
    public void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        BadgeUtils.attachBadgeDrawable(parent.activity.journeyBadge, this.view);
    }
}
