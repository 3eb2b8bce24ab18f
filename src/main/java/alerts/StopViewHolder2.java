/*
 * Holds the views of one layout_stop row, filled by StopListAdapter2.onCreateViewHolder. extraText
 * is R.id.notes, subtitleText is listitem_secondary_text and noteText is listitem_suburb.
 */
package alerts;

import app.ui.BaseViewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

public final class StopViewHolder2 extends BaseViewHolder {
    public TextView extraText;
    public TextView titleText;
    public TextView subtitleText;
    public ImageView iconView;
    public TextView noteText;
    public MaterialButton actionButton;
    public View menuView;

    public StopViewHolder2(View view) {
        super(view);
    }
}
