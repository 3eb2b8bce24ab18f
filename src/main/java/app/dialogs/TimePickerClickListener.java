/*
 * Handles the picker's two buttons. Action 0 resets to the current time and the first entry. Any
 * other action confirms: it writes the picked hour and minute into the owner's calendar and passes
 * the model to MainActivity before dismissing. The changed flag links them: a reset sets it, and
 * confirming after a reset stores a null date.
 */
package app.dialogs;

import android.os.Handler;
import android.view.View;
import android.widget.TimePicker;

import java.util.Calendar;

import org.calrera.activities.MainActivity;

public final class TimePickerClickListener implements View.OnClickListener {
    public final int action;
    public final DateTimePickerDialog owner;
    public final TimePicker picker;

    public TimePickerClickListener(DateTimePickerDialog owner, TimePicker picker, int action) {
        this.action = action;
        this.owner = owner;
        this.picker = picker;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        TimePicker picker = this.picker;
        DateTimePickerDialog owner = this.owner;
        switch (action) {
            case 0: {
                Calendar instance = Calendar.getInstance();
                // Fields 11 and 12 are Calendar.HOUR_OF_DAY and Calendar.MINUTE.
                picker.setCurrentHour(instance.get(11));
                picker.setCurrentMinute(instance.get(12));
                owner.selectedIndex = 0;
                // The summary shows the first key of entries; an empty entries map throws
                // NoSuchElementException here.
                owner.summaryText.setText((CharSequence) owner.entries.keySet().iterator().next());
                owner.selectEntry(owner.selectedIndex);
                owner.firstButton.callOnClick();
                // Set last, because the picker updates and the button click above can run
                // listeners that clear it.
                owner.changed = true;
                return;
            }
            default: {
                Calendar calendar = owner.calendar;
                calendar.set(11, picker.getCurrentHour().intValue());
                calendar.set(12, picker.getCurrentMinute().intValue());
                boolean changed = owner.changed;
                journey.SortState model = owner.model;
                // After a reset to the current time no fixed time is stored
                if (!changed) {
                    model.date = calendar.getTime();
                } else {
                    model.date = null;
                }
                MainActivity activity = owner.callback.activity;
                if (model != null) {
                    // The activity keeps the model and redraws the date label in the first pager
                    // view.
                    activity.journeyTimeInfo = model;
                    activity.updateDateLabel((View) activity.pagerAdapter.views.get(0));
                } else {
                    Handler mainHandler = MainActivity.mainHandler;
                }
                owner.listener.dismiss();
                return;
            }
        }
    }
}
