package alerts;

import app.ui.b2_2;

import android.view.View;

/**
 * Holder for MapListAdapter rows; the adapter assigns headerView and footerView after
 * construction.
 */
public final class SeparatorViewHolder extends b2_2 {
    public View headerView, footerView;

    public SeparatorViewHolder(View v) {
        super(v);
    }
}
