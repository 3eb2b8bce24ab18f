/*
 * Shows a search box and a list of place results, and returns a picked place to the calling
 * activity. onCreate prepares the box from the intent extras "title_hint" and "search_text" and
 * attaches a text watcher and an enter-key listener. It also sets up a recycler view with its
 * adapter, a loading layout and an empty layout. The result list is kept across recreation under
 * "places". setResultPlace sends the place's coordinates, id and address back with RESULT_OK and
 * closes the screen.
 */
package org.calrera.activities;

import app.dialogs.ActionClickListener;
import app.billing.MultiTaskHandler;
import app.ui3.BaseActivity;
import app.ui3.EnterKeyListener;
import app.ui3.PlaceSearchTextWatcher;
import app.ui3.PlacesClickListener;
import app.util.AppUtils;

import callbacks.ActionCallback;

import alerts.TimeTableAdapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.ActionBar;

import java.util.ArrayList;
import java.util.WeakHashMap;

import org.calrera.EmptyRecyclerView;
import org.calrera.R;
import org.calrera.adapters.PlacesAutoCompleteAdapter$PlaceAutocomplete;
import org.calrera.utils.StadiaPlacesClient;

import view.flow.ViewCompatHelper;
import view.flow.ViewTreeHelper;

import results.ResultCallback;

public class PlacesAutoCompleteActivity extends BaseActivity {
    public static final int DEFAULT_INDEX;
    public StadiaPlacesClient placesHelper;
    public boolean darkMode;

    // Views specific to the results layout (which displays relevant results list)
    public RecyclerView recyclerView = null;
    public TimeTableAdapter adapter = null;
    /**
     * Written to and read from the saved state under "places". When it is null, a null list is
     * saved and nothing is restored.
     */
    public ArrayList<PlacesAutoCompleteAdapter$PlaceAutocomplete> places = null;
    /**
     * Set when the initial search text consists of digits only, e.g. "12345" but not "12a".
     */
    public boolean numericSearch = false;

    static {
        DEFAULT_INDEX = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        darkMode = AppUtils.isFirebaseTestLab(this);
        setContentView(2131558607);
        applyStatusBarScrim(this, false, true);

        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        final ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);

        toolbar.setNavigationOnClickListener(new PlacesClickListener(this, 0));

        // Get initial text hint and search text
        final String title_hint = getIntent().getStringExtra("title_hint");
        final String search_text = getIntent().getStringExtra("search_text");

        EditText searchEditText = findViewById(R.id.search_text);
        if (!TextUtils.isEmpty(title_hint)) {
            searchEditText.setHint(title_hint);
        }

        // A non-empty initial text is placed in the box with the cursor after its last character.
        if (!TextUtils.isEmpty(search_text)) {
            searchEditText.setText(search_text);
            searchEditText.setSelection(search_text.length());

            if(!search_text.isEmpty() && TextUtils.isDigitsOnly(search_text)) {
                numericSearch = true;
            }
        }

        final ImageView resetButton = findViewById(R.id.reset_text);

        resetButton.setOnClickListener(new ActionClickListener(8, this, searchEditText));

        // Initialize Recycler View
        adapter = new TimeTableAdapter(this, new ActionCallback(25, this));

        recyclerView = findViewById(R.id.recycler_view);
        final LinearLayoutManager l = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(l);
        RecyclerView recyclerView = this.recyclerView;
        final ResultCallback insetsListener = new ResultCallback(21);
        final WeakHashMap tagMap = ViewCompatHelper.weakViewMap;
        ViewTreeHelper.setOnApplyWindowInsetsListener(recyclerView, insetsListener);

        // The recycler view in the layout must be an EmptyRecyclerView, since it is cast to one to
        // receive the empty layout. The loading layout goes to the handler passed alongside it.
        final View loadingLayout = findViewById(R.id.loading_layout);
        final View emptyLayout = findViewById(R.id.empty_layout);

        ((EmptyRecyclerView)this.recyclerView).setEmptyView(emptyLayout, new MultiTaskHandler(19, this, loadingLayout));

        loadingLayout.setOnClickListener(new PlacesClickListener(this, 1));

        if (savedInstanceState != null) {
            // Restored results replace the adapter's entries in place, and the adapter is told all
            // data changed. This happens before the adapter is attached to the recycler view.
            places = savedInstanceState.getParcelableArrayList("places");
            if (places != null) {
                final TimeTableAdapter placesAdapter = adapter;
                final ArrayList entries = placesAdapter.entries;
                entries.clear();
                entries.addAll(places);
                placesAdapter.notifyDataSetChanged();
            }
        }

        recyclerView = this.recyclerView;
        recyclerView.setAdapter(adapter);

        // Add text change listener
        searchEditText.addTextChangedListener(new PlaceSearchTextWatcher(this));
        searchEditText.setOnEditorActionListener(new EnterKeyListener());

        placesHelper = new StadiaPlacesClient(this);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // places may be null; then null is stored and the restore in onCreate finds nothing to
        // copy.
        outState.putParcelableArrayList("places", places);
    }

    /**
     * Set a result for Activities that call this Activity for result
     *
     * @param place selected place
     */
    public final void setResultPlace(PlacesAutoCompleteAdapter$PlaceAutocomplete place) {
        final Intent intent = new Intent();

        intent.putExtra("coords", place.latLng);
        intent.putExtra("placeID", place.placeId);

        // Joins both texts with a comma and a space, e.g. primary "Main Street 5" and secondary
        // "Springfield" give "Main Street 5, Springfield". A null text would throw
        // NullPointerException here.
        final String address = place.primaryText.toString() + ", " + place.secondaryText.toString();
        intent.putExtra("address", address);

        // finish follows at once, so the caller receives this intent as the screen closes.
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
