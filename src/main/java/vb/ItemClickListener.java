package vb;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on a post opens its context menu (open the post, open its link).
 */
public final class ItemClickListener implements AdapterView.OnItemClickListener {
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        parent.showContextMenuForChild(view);
    }
}
