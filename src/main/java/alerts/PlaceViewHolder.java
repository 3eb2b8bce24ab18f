/*
 * Holds the name and address text views of a place suggestion row, looked up once when the holder
 * is built.
 */
package alerts;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;
import android.widget.TextView;

public final class PlaceViewHolder extends RecyclerView.ViewHolder {
    public final TextView nameView;
    public final TextView addressView;

    public PlaceViewHolder(View v) {
        super(v);
        this.nameView = v.findViewById(2131361932);
        this.addressView = v.findViewById(2131361933);
    }
}
