package alerts;

import app.ui.b2_2;

import android.view.View;
import android.widget.TextView;

/**
 * Row holder for a lone title; title stays null until assigned.
 */
public final class TitleHolder extends b2_2 {
    public TextView title;

    public TitleHolder(View itemView) {
        super(itemView);
    }
}
