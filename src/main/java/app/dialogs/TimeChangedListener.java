/*
 * Any change in the time picker clears owner.changed, so confirming stores the picked time instead
 * of null.
 */
package app.dialogs;

import android.widget.TimePicker;

public final class TimeChangedListener implements TimePicker.OnTimeChangedListener {
    public final DateTimePickerDialog owner;

    public TimeChangedListener(DateTimePickerDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onTimeChanged(TimePicker picker, int hourOfDay, int minute) {
        owner.changed = false;
    }
}
