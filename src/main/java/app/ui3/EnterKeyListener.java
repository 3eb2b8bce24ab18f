package app.ui3;

import android.view.KeyEvent;
import android.widget.TextView;

import org.calrera.activities.PlacesAutoCompleteActivity;

public final class EnterKeyListener implements TextView.OnEditorActionListener {

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        final int unused = PlacesAutoCompleteActivity.DEFAULT_INDEX;
        // Consumes only Enter key events. IME actions that arrive without a key event return
        // false.
        return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
    }
}
