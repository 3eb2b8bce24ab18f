package app.lists;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

import app.journey2.RecentJourney;

/**
 * Compares an old and a new list for the list diff. Kind 21: recent journeys, the same item when
 * the ids match and unchanged when equal.
 */
public final class ListDiffCallback extends DiffUtil.Callback {
    public final int kind;
    public final List oldItems;
    public final List newItems;

    public ListDiffCallback(int kind, List oldItems, List newItems) {
        this.kind = kind;
        this.oldItems = oldItems;
        this.newItems = newItems;
    }

    @Override
    public int getOldListSize() {
        return oldItems.size();
    }

    @Override
    public int getNewListSize() {
        return newItems.size();
    }

    @Override
    public boolean areItemsTheSame(int oldPosition, int newPosition) {
        return ((RecentJourney) oldItems.get(oldPosition)).id == ((RecentJourney) newItems.get(newPosition)).id;
    }

    @Override
    public boolean areContentsTheSame(int oldPosition, int newPosition) {
        return oldItems.get(oldPosition).equals(newItems.get(newPosition));
    }
}
