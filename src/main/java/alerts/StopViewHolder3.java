/*
 * Looks up the title, subtitle, image and menu button views of a stop row once by resource id. It
 * is a plain holder object, not a RecyclerView.ViewHolder.
 */
package alerts;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

public final class StopViewHolder3 {

     public final TextView title;
     public final TextView subtitle;
     public final ImageView image;
     public final ImageButton menuButton;

    public StopViewHolder3(View view) {
        this.title = view.findViewById(2131362162);
        this.subtitle = view.findViewById(2131362557);
        this.image = view.findViewById(2131362221);
        this.menuButton = view.findViewById(2131362694);
    }
}
