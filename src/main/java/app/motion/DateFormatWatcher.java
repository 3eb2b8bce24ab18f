package app.motion;

import com.google.android.material.textfield.TextInputLayout;

import java.text.DateFormat;

/** A typed date field: the layout showing its errors, the format it expects, and who hears of an invalid entry. */
public final class DateFormatWatcher {
    public final TextInputLayout textInputLayout;
    public final DateFormat dateFormat;
    public final Runnable onInvalidDate;

    public DateFormatWatcher(TextInputLayout textInputLayout, DateFormat dateFormat, Runnable onInvalidDate) {
        this.textInputLayout = textInputLayout;
        this.dateFormat = dateFormat;
        this.onInvalidDate = onInvalidDate;
    }
}
