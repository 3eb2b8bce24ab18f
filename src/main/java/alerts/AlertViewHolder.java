package alerts;

import app.ui.b2_2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;

/**
 * Card row holder; every view field stays null until assigned.
 */
public final class AlertViewHolder extends b2_2 {
    public MaterialCardView card;
    public TextView routes, subtitle, time, title;
    public ViewGroup container;

    public AlertViewHolder(View itemView) {
        super(itemView);
    }
}
