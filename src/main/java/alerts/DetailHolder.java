package alerts;

import app.ui.b2_2;

import android.view.View;
import android.widget.TextView;

/**
 * Row holder; its fields stay null until assigned by the creator.
 */
public final class DetailHolder extends b2_2 {
    public TextView subtitle, title;
    public View divider;

    public DetailHolder(View itemView) {
        super(itemView);
    }
}
