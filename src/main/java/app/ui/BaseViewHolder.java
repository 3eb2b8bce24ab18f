package app.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A list row: the row view, with the views the adapters look up held by the subclasses. */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
