/*
 * Shows a list of OptionItems in a RecyclerView. Each bind fills the title and hides the subtitle,
 * padding the title, when the subtitle is empty. It also attaches an ActionClickListener with
 * action 1, which calls listener with that item.
 */
package app.dialogs;

import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Objects;

public final class OptionAdapter extends RecyclerView.Adapter {
    /**
     * Held by reference, not copied; every element must be an OptionItem or binding fails on the
     * cast.
     */
    public final ArrayList items;
    public final kotlin.jvm.functions.Function1 listener;

    public OptionAdapter(ArrayList list, kotlin.jvm.functions.Function1 listener) {
        items = list;
        this.listener = listener;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        OptionViewHolder optionHolder = (OptionViewHolder) holder;
        View itemView = optionHolder.itemView;
        OptionItem option = (OptionItem) items.get(position);
        TextView titleView = optionHolder.title;
        titleView.setText(option.title);
        String subtitle = option.subtitle;
        int length = subtitle.length();
        TextView subtitleView = optionHolder.subtitle;
        if (length == 0) {
            // Title gets 4dp above and below to make up for the hidden subtitle.
            subtitleView.setVisibility(View.GONE);
            int padding = AppUtils.dpToPx(itemView.getContext(), 4.0F);
            titleView.setPadding(0, padding, 0, padding);
        } else {
            subtitleView.setVisibility(View.VISIBLE);
            // A visible subtitle resets the title padding computed from 0dp, undoing the 4dp set
            // when this holder was bound to an item without one.
            int padding = AppUtils.dpToPx(itemView.getContext(), 0.0F);
            titleView.setPadding(0, padding, 0, padding);
        }
        subtitleView.setText(subtitle);
        // A listener is made at each bind so a recycled row reports the option it now shows.
        itemView.setOnClickListener(new ActionClickListener(1, this, option));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(2131558491, parent, false);
        return new OptionViewHolder(Objects.requireNonNull(view));
    }
}
