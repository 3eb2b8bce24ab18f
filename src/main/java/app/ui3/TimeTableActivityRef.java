package app.ui3;

import org.calrera.activities.TimeTableActivity;

/**
 * Holds one TimeTableActivity reference, set once at construction.
 */
public final class TimeTableActivityRef {
    public final TimeTableActivity activity;

    public TimeTableActivityRef(TimeTableActivity activityRef) {
        this.activity = activityRef;
    }
}
