/*
 * Holds one list row's more button and two text views. The constructor only passes the row view to
 * BaseViewHolder, so every field stays null until the creating code assigns it.
 */
package alerts;

import app.ui.BaseViewHolder;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

public final class ActionViewHolder extends BaseViewHolder {
    public ImageButton moreButton;
    public TextView firstText;
    public TextView secondText;

    public ActionViewHolder(View view) {
        super(view);
    }
}
