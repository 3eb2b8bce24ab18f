/*
 * Holds the views of one journey result row, looking each up once by resource id when the holder
 * is created. It attaches a JourneyClickListener to six of those views, each with its own action
 * code, and all of them share this holder. At click time the listener reads the holder's current
 * adapter position and its adapter, so one listener set serves whichever item the recycled row is
 * currently showing.
 */
package alerts;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.chip.Chip;

import org.calrera.utils.RouteView;

public final class JourneyViewHolder2 extends RecyclerView.ViewHolder {
    public final TextView details;
    public final TextView timing;
    public final ImageView icon;
    public final TextView expandLabel;
    public final ImageView expandIcon;
    public final View extraInfo;
    public final View expandArea;
    public final TextView name;
    public final TextView stopCode;
    public final RouteView routeView;
    public final TextView stopLink;
    public final View mapButton;
    public final View favouriteButton;
    /**
     * Shared with every listener this holder creates. They reach the row list, the icons and the
     * activity through it.
     */
    public final JourneyResultAdapter adapter;
    public final View closeArea;
    public final View divider;
    public final Chip chip;


    public JourneyViewHolder2(final JourneyResultAdapter adapter2, View itemView) {
        super(itemView);
        this.adapter = adapter2;
        this.name = itemView.findViewById(2131362264);
        this.details = itemView.findViewById(2131362249);
        this.timing = itemView.findViewById(2131362267);
        this.icon = itemView.findViewById(2131362260);
        this.expandLabel = itemView.findViewById(2131362265);
        this.stopCode = itemView.findViewById(2131362266);
        this.expandArea = itemView.findViewById(2131362414);
        this.divider = itemView.findViewById(2131362724);
        this.closeArea = itemView.findViewById(2131362252);
        this.chip = itemView.findViewById(2131362271);
        this.routeView = itemView.findViewById(2131362522);
        this.mapButton = itemView.findViewById(2131362250);
        this.favouriteButton = itemView.findViewById(2131362261);
        this.stopLink = itemView.findViewById(2131362262);
        this.extraInfo = itemView.findViewById(2131362263);
        this.expandIcon = itemView.findViewById(2131362096);

        // Codes map to views as follows: label 0, chip body 1, chip close icon 2, map button 3,
        // stop link 4, favourite button 5. JourneyClickListener.onClick switches on these values.
        expandLabel.setOnClickListener(new JourneyClickListener(this, 0));
        chip.setOnClickListener(new JourneyClickListener(this, 1));
        chip.setOnCloseIconClickListener(new JourneyClickListener(this, 2));
        mapButton.setOnClickListener(new JourneyClickListener(this, 3));
        stopLink.setOnClickListener(new JourneyClickListener(this, 4));
        // JourneyClickListener has no case for 5, so this button runs its default branch.
        favouriteButton.setOnClickListener(new JourneyClickListener(this, 5));
    }
}
