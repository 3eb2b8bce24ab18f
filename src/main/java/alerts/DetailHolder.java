/*
 * RecyclerView holder for a title, subtitle and divider view; the constructor leaves all three
 * null.
 */
package alerts;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;
import android.widget.TextView;

public final class DetailHolder extends RecyclerView.ViewHolder {
    public TextView subtitle, title;
    public View divider;

    public DetailHolder(View itemView) {
        super(itemView);
    }
}
