/*
 * Consumes long presses on a StopViewHolder2 row with haptic feedback from the row's item view.
 */
package alerts;

import android.view.View;

public final class LongPressHapticListener implements View.OnLongClickListener {
    public final StopViewHolder2 host;

    public LongPressHapticListener(StopViewHolder2 host) {
        this.host = host;
    }

    @Override
    public final boolean onLongClick(View v) {
        host.itemView.performHapticFeedback(0, 2);
        // Returning true marks the long press as handled, so no click follows it.
        return true;
    }
}
