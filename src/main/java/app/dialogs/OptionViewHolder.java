/*
 * Holds the title and subtitle text views found in the row once, at creation; getClass() throws if
 * either view is missing from the layout.
 */
package app.dialogs;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;
import android.widget.TextView;

public final class OptionViewHolder extends RecyclerView.ViewHolder {
    public final TextView title;
    public final TextView subtitle;

    public OptionViewHolder(View view) {
        super(view);
        View titleView = view.findViewById(2131362451);
        titleView.getClass();
        title = (TextView) titleView;
        View subtitleView = view.findViewById(2131362450);
        subtitleView.getClass();
        subtitle = (TextView) subtitleView;
    }
}
