/*
 * Row holder with one text view, assigned after construction by the code that creates it.
 */
package alerts;

import app.ui.BaseViewHolder;

import android.view.View;
import android.widget.TextView;

public final class SingleTextViewHolder extends BaseViewHolder {
    public TextView textView;

    public SingleTextViewHolder(View view) {
        super(view);
    }
}
