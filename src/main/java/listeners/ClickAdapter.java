package listeners;

import android.content.Intent;
import android.view.View;

import alerts.AlertsAdapter;
import app.dialogs.ActionClickListener;
import app.ui3.DrawerItem;
import app.ui3.JourneyAddressAdapter;
import org.calrera.R;
import org.calrera.retrieval.AlertDetails;

/** Click listener of list rows' action icons; kind selects the list. */
public final class ClickAdapter implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            // 18: the share icon of an alert row; the tag holds the row's position.
            case 18: {
                AlertsAdapter adapter = (AlertsAdapter) target;
                AlertDetails.AlertDetail alert = adapter.displayedAlerts.get((Integer) view.getTag());
                Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                        .putExtra(Intent.EXTRA_TEXT, alert.header + "\n" + alert.description);
                adapter.context.startActivity(Intent.createChooser(send, adapter.context.getString(R.string.alert_share)));
                break;
            }
            // 9: the icon of a journey address row. Home and work pick a new place; other rows
            // act as a click on the row.
            default: {
                JourneyAddressAdapter adapter = (JourneyAddressAdapter) target;
                DrawerItem item = (DrawerItem) adapter.items.get((Integer) view.getTag());
                if (item.itemId == 2 || item.itemId == 3) {
                    adapter.listener.activity.openPlacePicker(item.itemId == 3);
                } else {
                    new ActionClickListener(5, adapter, item).onClick(view);
                }
                break;
            }
        }
    }
}
