/*
 * Consumes an editor action only when its key event is Enter, down or up; actions with a null
 * event are not consumed.
 */
package app.ui3;

import android.view.KeyEvent;
import android.widget.TextView;


public final class EnterKeyListener implements TextView.OnEditorActionListener {

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
    }
}
