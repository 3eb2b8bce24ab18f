/*
 * RecyclerView holder for a single title view, left null by the constructor.
 */
package alerts;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;
import android.widget.TextView;

public final class TitleHolder extends RecyclerView.ViewHolder {
    public TextView title;

    public TitleHolder(View itemView) {
        super(itemView);
    }
}
