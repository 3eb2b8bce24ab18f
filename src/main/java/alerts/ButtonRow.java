/*
 * An adapter section that always reports exactly one row, inflated from the given layout, with its
 * taps sent to the given listener.
 */
package alerts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.ui.BaseViewHolder;
import app.ui.ListAdapter;

/** A list section of one card with a button, such as "later journeys". */
public final class ButtonRow extends ListAdapter {
    public final int layoutId;
    public final View.OnClickListener listener;

    public ButtonRow(int layoutId, View.OnClickListener listener) {
        this.layoutId = layoutId;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.itemView.setOnClickListener(listener);
        // A null listener clears the click handler and also marks the row not clickable, so the
        // row ignores taps.
        holder.itemView.setClickable(listener != null);
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the layout id as the view type keeps rows from different layouts apart when
        // holders are recycled.
        return layoutId;
    }
}
