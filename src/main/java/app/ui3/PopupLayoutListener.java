/*
 * Keeps a numbered Material badge on an anchor view in BusRoutesActivity. On each layout change of
 * the watched view a fresh badge is built with fixed colours and offsets, the old badge is
 * detached from the anchor and the new one is attached.
 */
package app.ui3;

import android.view.View;

import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.badge.BadgeUtils;

import org.calrera.activities.BusRoutesActivity;

import app.util.AppUtils;

public final class PopupLayoutListener implements View.OnLayoutChangeListener {

    public final View anchor;
    public final BusRoutesActivity activity;
    public final int gravity;
    /**
     * The badge currently attached, or null before the first layout change; it is kept so the next
     * change can detach it.
     */
    public BadgeDrawable badge;

    public PopupLayoutListener(BusRoutesActivity activity, int gravity, View anchor) {
        this.activity = activity;
        this.gravity = gravity;
        this.anchor = anchor;
    }

    /**
     * Each layout change of v builds and attaches a new badge to anchor, replacing the previous one.
     */
    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        BadgeDrawable drawable = BadgeDrawable.create(activity);
        // The gravity value is what the badge displays as its number.
        drawable.setNumber(gravity);
        drawable.setBackgroundColor(activity.getColor(2131100799));
        drawable.setVisible(true);
        drawable.setBadgeTextColor(activity.getResources().getColor(2131100778));
        // The offsets are converted from 20 and 24 dp to pixels using the changed view's context.
        drawable.setHorizontalOffset(AppUtils.dpToPx(v.getContext(), 20.0F));
        drawable.setVerticalOffset(AppUtils.dpToPx(v.getContext(), 24.0F));
        if (badge != null) {
            BadgeUtils.detachBadgeDrawable(badge, anchor);
        }
        badge = drawable;
        BadgeUtils.attachBadgeDrawable(drawable, anchor);
    }
}
