package d9;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import org.calrera.R;
import org.calrera.activities.AlertsActivity;
import org.calrera.retrieval.AlertDetails;

/**
 * Shows the loaded alerts on the alerts screen: it hides the progress bar, hands the alerts to the
 * adapter, restores the chip saved before a recreation and lets the filter box narrow the list.
 * A null value means the alerts could not be loaded.
 */
public final class AlertsStateObserver implements Observer<Object>, TextWatcher {
    public final AlertsActivity activity;
    public final ProgressBar progressView;
    public final EditText filterText;
    public final Bundle savedInstanceState;
    public final TextView emptyText;

    public AlertsStateObserver(AlertsActivity activity, ProgressBar progressView, EditText filterText, Bundle savedInstanceState, TextView emptyText) {
        this.activity = activity;
        this.progressView = progressView;
        this.filterText = filterText;
        this.savedInstanceState = savedInstanceState;
        this.emptyText = emptyText;
    }

    @Override
    public void onChanged(Object value) {
        progressView.setVisibility(View.GONE);
        if (!(value instanceof AlertDetails) || ((AlertDetails) value).alerts == null) {
            emptyText.setText(R.string.generic_error);
            emptyText.setVisibility(View.VISIBLE);
            return;
        }
        emptyText.setText(R.string.no_alerts);
        activity.adapter.setAlerts((AlertDetails) value);
        filterText.removeTextChangedListener(this);
        filterText.addTextChangedListener(this);
        if (savedInstanceState != null) {
            int chipId = savedInstanceState.getInt("selected_chip_id", View.NO_ID);
            if (chipId != View.NO_ID) {
                activity.chipGroup.check(chipId);
            }
        }
        activity.adapter.getFilter().filter(filterText.getText());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Only the text after a change is filtered on.
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.adapter.getFilter().filter(s);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // onTextChanged has filtered the list already.
    }
}
