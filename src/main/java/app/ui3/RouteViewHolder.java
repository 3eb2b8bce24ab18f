/*
 * RecyclerView holder for a route row; the constructor leaves all six view fields null, so the
 * creating code must assign them.
 */
package app.ui3;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class RouteViewHolder extends RecyclerView.ViewHolder {

    public TextView nameText;
    public TextView codeText;
    public TextView timeText;
    public ImageView favIcon;
    public ImageView editIcon;
    public ImageView deleteIcon;

    public RouteViewHolder(View itemView) {
        super(itemView);
    }

}
