/*
 * Handles two buttons of JourneyAddressActivity, chosen by kind.
 */
package app.ui3;

import android.view.View;

import org.calrera.activities.JourneyAddressActivity;

public final class JourneyAddressClickListener implements View.OnClickListener {

    public final int kind;
    public final JourneyAddressActivity activity;

    public JourneyAddressClickListener(JourneyAddressActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Kind 0 empties the address field; any other kind finishes the activity without setting a
        // result here.
        switch (kind) {
            case 0:
                activity.addressInput.setText("");
                break;
            default: {
                activity.finish();
            }
            break;
        }
    }
}
