/*
 * Handles three buttons of JourneyResultActivity, chosen by the constructor's action. Action 0
 * behaves as back and finishes the activity when handleBackPress does not consume the press.
 * Action 1 toggles the bottom sheet between half-expanded and collapsed. Any other value moves to
 * the user's location, first requesting fine-location permission if it is missing.
 */
package app.ui3;

import android.Manifest;
import android.view.View;

import androidx.core.app.ActivityCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.util.AppUtils;
import org.calrera.activities.JourneyResultActivity;
import timing.TimeUtils;

public final class JourneyResultClickListener implements View.OnClickListener {
    public final JourneyResultActivity activity;
    public final int action;

    public JourneyResultClickListener(JourneyResultActivity activity, int action) {
        super();
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        final int action = this.action;
        JourneyResultActivity activity = this.activity;
        switch(action) {
            case 0:
                int result = JourneyResultActivity.NO_STATE;
                // The activity gets the first chance to handle back, and it is finished only when
                // it declines.
                final boolean backPressHandled = activity.handleBackPress();
                if(!backPressHandled) {
                    activity.finish();
                }
                break;
            case 1:
                int newState = -1;
                int sheetState = activity.bottomSheetState;
                // Expanded and collapsed sheets both move to half-expanded, and a half-expanded
                // sheet collapses. Any other state, such as dragging or settling, leaves -1 so the
                // sheet is not touched.
                switch(sheetState) {
                    case BottomSheetBehavior.STATE_EXPANDED:
                    case BottomSheetBehavior.STATE_COLLAPSED:
                        newState = BottomSheetBehavior.STATE_HALF_EXPANDED;
                        break;
                    case BottomSheetBehavior.STATE_HALF_EXPANDED:
                        newState = BottomSheetBehavior.STATE_COLLAPSED;
                        break;
                }
                final boolean isInvalidState = newState == -1;
                if(!isInvalidState) {
                    activity.bottomSheetBehavior.setState(newState);
                }
                break;
            default:
                result = JourneyResultActivity.NO_STATE;
                boolean hasPermission = AppUtils.hasLocationPermission(activity);
                if(!hasPermission) {
                    String[] strArray = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
                    // The request time is stored before asking. 10 is the request code returned
                    // with the permission result.
                    activity.lastPermissionTime = TimeUtils.now();
                    ActivityCompat.requestPermissions(activity, strArray, 10);
                } else
                    activity.moveToMyLocation();
                break;
        }

    }
}
