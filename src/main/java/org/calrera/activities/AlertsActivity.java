/*
 * Shows a filterable list of alerts along with a loading and empty state. onCreate reads a title
 * and two boolean flags from the intent, attaches an AlertsAdapter to the list, and reuses or
 * creates a PinViewModel held in the retained PinSessionViewModel. It registers an
 * AlertsStateObserver on that view model, passing the progress bar, filter field, saved state and
 * empty-text view. Each of three mode chips gets its own AlertsFilterListener that shares the
 * filter field. The checked chip id is saved for recreation, and the ad banner manager created in
 * onCreate follows the pause, resume and destroy callbacks.
 */
package org.calrera.activities;

import alerts.AlertsAdapter;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.stops.viewmodel.PinSessionViewModel;
import app.stops.viewmodel.PinViewModel;

import app.ui3.AlertsFilterListener;
import app.ui3.BaseActivity;
import app.ui3.FocusOnScrollListener;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import d9.AlertsStateObserver;

import org.calrera.EmptyRecyclerView;
import org.calrera.ProbusApp;
import org.calrera.R;
import org.calrera.retrieval.BaseDataRetriever;
import org.calrera.utils.AdBannerManager;

public class AlertsActivity extends BaseActivity {

    /**
     * Set in onCreate to the same adapter that is attached to the list.
     */
    public AlertsAdapter adapter;
    /**
     * onSaveInstanceState reads this field, so it depends on onCreate having assigned it.
     */
    public ChipGroup chipGroup;
    /**
     * Created last in onCreate and then used by onPause, onResume and onDestroy.
     */
    public AdBannerManager lifecycleTracker;

    @Override
    public final void onCreate (Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alerts);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        // getStringExtra returns null when the extra is absent.
        String defaultTitle = getIntent().getStringExtra("AlertsActivityalerts_title");
        actionBar.setTitle(defaultTitle);

        EditText filterText = findViewById(R.id.alert_edittext);

        View empty = findViewById(R.id.empty_layout);
        ProgressBar progressView = empty.findViewById(R.id.progress_indeterminate);
        TextView emptyText = findViewById(R.id.empty_listview_text);

        EmptyRecyclerView list = findViewById(R.id.loading_view_list);
        list.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // This marks the RecyclerView's own size as fixed, so changes to the adapter's content do
        // not trigger a new layout of the list's size.
        list.setHasFixedSize(true);
        list.setItemAnimator(new DefaultItemAnimator());
        // The scroll listener is given the filter field so it can act on it as the list scrolls.
        list.addOnScrollListener(new FocusOnScrollListener(this,filterText));

        // The callback ignores its shown argument and makes the empty text visible every time it
        // runs.
        list.setEmptyView(empty, shown -> emptyText.setVisibility(View.VISIBLE));

        // When the extras are missing, justBuses defaults to true and showWeekend defaults to
        // false.
        boolean justBuses = getIntent().getBooleanExtra("AlertsActivityalerts_just_buses",true);
        boolean showWeekend = getIntent().getBooleanExtra("AlertsActivityalerts_show_weekend",false);

        AlertsAdapter adapter = new AlertsAdapter(this, justBuses, showWeekend);
        list.setAdapter(adapter);
        this.adapter = adapter;


        // The session model comes from ViewModelProvider, and pinViewModel is created only when
        // missing, so after recreation the observer below attaches to the retained one.
        PinSessionViewModel viewModel = new ViewModelProvider(this).get(PinSessionViewModel.class);
        // The retriever is only used when a new PinViewModel has to be created.
        BaseDataRetriever dataRetriever = ProbusApp.instance.getSalClient();
        if (viewModel.pinViewModel == null) {
            viewModel.pinViewModel = new PinViewModel(dataRetriever);
        }
        // The empty text starts hidden. The empty-view callback above can show it, and the
        // observer also holds a reference to it.
        emptyText.setVisibility(View.GONE);


        this.chipGroup = findViewById(R.id.mode_selector);
        Chip train  = findViewById(R.id.mode_train);
        Chip light  = findViewById(R.id.mode_lightrail);
        Chip bus  = findViewById(R.id.mode_bus);
        // The indexes go light = 0, train = 1, bus = 2, which is not the order in which the chips
        // are looked up.
        AlertsFilterListener modeFilterListener = new AlertsFilterListener(this,filterText, 0);
        light.setOnCheckedChangeListener(modeFilterListener);
        AlertsFilterListener modeFilterListener2 = new AlertsFilterListener(this,filterText, 1);
        train.setOnCheckedChangeListener(modeFilterListener2);
        AlertsFilterListener modeFilterListener3 = new AlertsFilterListener(this,filterText, 2);
        bus.setOnCheckedChangeListener(modeFilterListener3);


        // The saved bundle can carry the chip id that onSaveInstanceState stores under
        // selected_chip_id.
        AlertsStateObserver stateObserver = new AlertsStateObserver(this, progressView, filterText, savedInstanceState, emptyText);
        // Using the activity as lifecycle owner ties delivery of updates to this activity's
        // lifecycle.
        viewModel.pinViewModel.observe(this, stateObserver);
        BaseActivity.applyStatusBarScrim(this, true, true);

        lifecycleTracker = new AdBannerManager(this);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Save the current selected chip ID
        outState.putInt("selected_chip_id", chipGroup.getCheckedChipId());
    }



    @Override
    public final void onDestroy() {
        // The ad manager is released before super.onDestroy tears down the activity.
        lifecycleTracker.destroyAd();
        super.onDestroy();
    }
    @Override
    public final void onPause() {
        // The ad is paused before the activity pauses, and in onResume it is resumed only after
        // super.onResume.
        lifecycleTracker.pauseAd();
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        lifecycleTracker.resumeAd();
    }

}
