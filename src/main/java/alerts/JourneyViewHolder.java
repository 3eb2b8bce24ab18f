/*
 * Holds a recent-journey row's from and to texts, icon and swap view, which
 * JourneyAdapter.onCreateViewHolder fills after inflating recent_journey_entry.
 */
package alerts;

import app.ui.BaseViewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class JourneyViewHolder extends BaseViewHolder {
    public TextView fromText;
    public TextView toText;
    public ImageView iconView;
    public View swapView;

    public JourneyViewHolder(View view) {
        super(view);
    }
}
