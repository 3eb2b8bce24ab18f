/*
 * Resets a dragged or swiped stop row once the touch interaction ends. clearView restores the
 * elevation saved under the RecyclerView library's item_touch_helper_previous_elevation tag and
 * clears that tag. It then zeroes the translation, restores full alpha and, for StopViewHolder2
 * rows, clears the background colour.
 */
package alerts;

import app.ui.BaseViewHolder;
import recycler.TouchCallbackBase;

import android.view.View;

import androidx.recyclerview.R;

import java.util.WeakHashMap;

import view.flow.ViewCompatHelper;
import view.flow.ViewTreeHelper;

public final class ItemTouchCallback extends TouchCallbackBase {
    public final StopListAdapter2 adapter;

    public ItemTouchCallback(StopListAdapter2 adapter) {
        this.maxScrollSpeed = -1;
        this.adapter = adapter;
    }

    public final void clearView(BaseViewHolder viewHolder) {
        View itemView = viewHolder.itemView;

        int id = R.id.item_touch_helper_previous_elevation;
        Object value = itemView.getTag(id);

        // Only a Float tag is restored; without one the elevation is left as it is.
        if (value instanceof Float) {
            float elevation = ((Float) value).floatValue();
            WeakHashMap weakMap = ViewCompatHelper.weakViewMap;
            ViewTreeHelper.setElevation(itemView, elevation);
        }

        itemView.setTag(id, null);
        itemView.setTranslationX(0.0F);
        itemView.setTranslationY(0.0F);
        viewHolder.itemView.setAlpha(1.0F);

        if (viewHolder instanceof StopViewHolder2) {
            StopViewHolder2 stopViewHolder = (StopViewHolder2) viewHolder;
            // Colour 0 is fully transparent, undoing any highlight drawn during the drag.
            stopViewHolder.itemView.setBackgroundColor(0);
        }
    }
}
