/*
 * A list row holder whose textView field the constructor leaves null for the caller to set.
 */
package app.ui3;

import android.view.View;
import android.widget.TextView;

import app.ui.BaseViewHolder;

public final class RowViewHolder extends BaseViewHolder {

    public TextView textView;

    public RowViewHolder(View itemView) {
        super(itemView);
    }
}
