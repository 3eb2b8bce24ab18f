/*
 * Base for list entries. Subclasses supply the view type, layout id and view-holder factory. bind
 * resets the selected state, and identity is the exact class plus itemId.
 */
package app.list;

import app.ui.BaseViewHolder;

import android.view.View;

import java.util.List;

public abstract class RecyclerItem {
    /**
     * -1 marks an unset id; two unset items of the same class compare equal.
     */
    public long itemId = -1;

    public abstract int getViewType();

    public abstract int getLayoutId();

    public abstract BaseViewHolder createViewHolder(View view);

    public void bind(BaseViewHolder holder, List payloads) {
        payloads.getClass();
        // Every bind clears selection, so a reused view starts unselected unless a subclass sets
        // it again after calling super.
        holder.itemView.setSelected(false);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires the exact same class, so items of different subclasses with the same itemId are
        // not equal.
        if (obj == null || !getClass().equals(obj.getClass())) {
            return false;
        }
        RecyclerItem recyclerItem = obj instanceof RecyclerItem
                ? (RecyclerItem) obj
                : null;
        return recyclerItem != null && this.itemId == recyclerItem.itemId;
    }

    @Override
    public final int hashCode() {
        // Uses only itemId, which matches equals: equal items always hash alike.
        return Long.hashCode(this.itemId);
    }
}
