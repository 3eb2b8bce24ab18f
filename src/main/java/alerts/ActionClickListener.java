/*
 * Handles clicks in RouteInfoAdapter rows by action code. Code 0 opens a one-item popup for the
 * route named in the clicked view's tag, and any other code passes the view on to the adapter's
 * stopListener as a result click. The popup's selection goes to a MultiTaskHandler built from that
 * listener and the route name.
 */
package alerts;

import app.billing.MultiTaskHandler;
import app.ui3.MainPagerListener;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * RouteInfoAdapter passes 0 for the row's action button and 1 for the row itself.
     */
    public final int action;
    public final RouteInfoAdapter owner;

    public ActionClickListener(RouteInfoAdapter owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: {
                StopListAdapter owner = this.owner;
                // The tag holds the route name that RouteInfoAdapter stored on the action button.
                String name = (String) v.getTag();
                // Any exception while building or showing the popup is swallowed, so the click
                // just does nothing.
                try {
                    MainPagerListener listener = owner.stopListener;
                    Context context = listener.activity;

                    PopupMenu popupMenu = new PopupMenu(context, v);
                    // The menu has a single entry with item id 0.
                    popupMenu.getMenu().add(0, 0, 0, context.getString(2132017313));
                    MultiTaskHandler handler = new MultiTaskHandler(16, listener, name);
                    popupMenu.setOnMenuItemClickListener(menuItem -> { handler.onMenuItemClick(menuItem); return true; });
                    popupMenu.show();
                } catch (Exception ignored) {
                }
                break;
            }
            default:
                this.owner.stopListener.onResultClicked(v);
        }
    }
}
