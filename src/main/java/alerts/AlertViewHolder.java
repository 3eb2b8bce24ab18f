/*
 * Holds the views of one alert card for a RecyclerView. The constructor leaves every field null,
 * so the code creating a holder must assign them before binding.
 */
package alerts;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

public final class AlertViewHolder extends RecyclerView.ViewHolder {
    public MaterialCardView card;
    public TextView routesView, descriptionView, timeView, headerView, effectView;
    public ImageButton button;
    public ViewGroup container;

    public AlertViewHolder(View itemView) {
        super(itemView);
    }
}
