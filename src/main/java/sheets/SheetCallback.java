package sheets;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import org.calrera.activities.JourneyResultActivity;

/**
 * Follows the route sheet of the journey result screen: a settled state is kept for saving and
 * frames the route (whole when collapsed, above the sheet when half expanded); a drag counts as a
 * sheet scroll.
 */
public final class SheetCallback extends BottomSheetBehavior.BottomSheetCallback {
    public final JourneyResultActivity activity;
    public final int kind;

    public SheetCallback(JourneyResultActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onStateChanged(@NonNull View sheet, int state) {
        if (state == BottomSheetBehavior.STATE_COLLAPSED || state == BottomSheetBehavior.STATE_EXPANDED
                || state == BottomSheetBehavior.STATE_HALF_EXPANDED) {
            activity.bottomSheetState = state;
        }
        if (state == BottomSheetBehavior.STATE_COLLAPSED) {
            activity.zoomToCurrentRoute(true);
        } else if (state == BottomSheetBehavior.STATE_HALF_EXPANDED) {
            activity.zoomToCurrentRoute(false);
        }
    }

    @Override
    public void onSlide(@NonNull View sheet, float slideOffset) {
        activity.sheetScrollCount++;
    }
}
