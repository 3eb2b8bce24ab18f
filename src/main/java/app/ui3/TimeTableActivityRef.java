package app.ui3;

import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;

import org.calrera.activities.TimeTableActivity;

/**
 * Holds one TimeTableActivity reference, set once at construction. The date picker hands the
 * picked day to it.
 */
public final class TimeTableActivityRef implements MaterialPickerOnPositiveButtonClickListener<Long> {
    public final TimeTableActivity activity;

    public TimeTableActivityRef(TimeTableActivity activityRef) {
        this.activity = activityRef;
    }

    @Override
    public void onPositiveButtonClick(Long selection) {
        TimeTableActivity.setDate(activity, selection);
    }
}
