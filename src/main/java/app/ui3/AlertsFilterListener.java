/*
 * Reacts to a checkbox toggle on the alerts screen by switching the adapter's display mode and
 * then re-running the text filter. The mode field decides which display mode a check selects.
 * Unchecking always returns to display mode 1. Each change builds a fresh AlertFilter on the
 * activity's current adapter and runs it on the filter box text, so the list reflects both the
 * toggle and the typed query.
 */
package app.ui3;

import android.widget.CompoundButton;
import android.widget.EditText;

import org.calrera.activities.AlertsActivity;
import alerts.AlertFilter;
import alerts.AlertsAdapter;

public final class AlertsFilterListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Picks the display mode that a check applies: 0 gives 2, 1 gives 3, and any other value,
     * including negatives, gives 4.
     */
    public final int mode;
    public final AlertsActivity activity;
    public final EditText filterText;

    public AlertsFilterListener(AlertsActivity activity, EditText filterText, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.filterText = filterText;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AlertsActivity activity = this.activity;
        switch (mode) {
            case 0:
                AlertsAdapter adapter = activity.adapter;
                EditText filterText = this.filterText;
                if (isChecked) {
                    // A check changes something only when the adapter already has a filteredAlerts
                    // list. When that list is null, neither the mode nor the filter changes.
                    if (adapter.filteredAlerts != null) {
                        adapter.setDisplayMode(2);
                        // The adapter is read again from the activity, so the filter runs on
                        // whichever adapter the activity holds at that point. getClass() throws
                        // NullPointerException if that adapter is null, before any filter is
                        // built.
                        adapter = activity.adapter;
                        adapter.getClass();
                        new AlertFilter(adapter).filter(filterText.getText());
                    }
                    break;
                } else {
                    // Unchecking resets to display mode 1 without the filteredAlerts check, and
                    // refilters with the current text.
                    adapter.setDisplayMode(1);
                    adapter = activity.adapter;
                    adapter.getClass();
                    new AlertFilter(adapter).filter(filterText.getText());
                    break;
                }
            case 1:
                adapter = activity.adapter;
                filterText = this.filterText;
                if (isChecked) {
                    if (adapter.filteredAlerts != null) {
                        // Same steps as mode 0, but selects display mode 3.
                        adapter.setDisplayMode(3);
                        adapter = activity.adapter;
                        adapter.getClass();
                        new AlertFilter(adapter).filter(filterText.getText());
                    }
                    break;
                } else {
                    adapter.setDisplayMode(1);
                    adapter = activity.adapter;
                    adapter.getClass();
                    new AlertFilter(adapter).filter(filterText.getText());
                    break;
                }
            default:
                adapter = activity.adapter;
                filterText = this.filterText;
                if (isChecked) {
                    if (adapter.filteredAlerts != null) {
                        // Reached for every mode other than 0 and 1, and selects display mode 4.
                        adapter.setDisplayMode(4);
                        adapter = activity.adapter;
                        adapter.getClass();
                        new AlertFilter(adapter).filter(filterText.getText());
                    }
                    break;
                } else {
                    adapter.setDisplayMode(1);
                    adapter = activity.adapter;
                    adapter.getClass();
                    new AlertFilter(adapter).filter(filterText.getText());
                    break;
                }
        }
    }
}
