/*
 * Holds a grouped row's header and footer views, which MapListAdapter shows or hides by position.
 */
package alerts;

import app.ui.BaseViewHolder;

import android.view.View;

public final class SeparatorViewHolder extends BaseViewHolder {
    public View headerView, footerView;

    public SeparatorViewHolder(View v) {
        super(v);
    }
}
