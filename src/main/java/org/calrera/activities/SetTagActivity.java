/*
 * Lets the user edit the tag of one stop, given by the intent extra "stopID", and stores it
 * through the app's stop list store. onCreate shows the current tag in the box and wires the clear
 * button, search icon, text watcher and focus listener. saveTag writes the box's text into the
 * stop's postcode field and saves the store, and onBackPressed calls it before leaving. The
 * "edit_mode" extra only chooses the toolbar title.
 */
package org.calrera.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import app.stops.StopListStore;
import app.ui3.BaseActivity;
import app.ui3.SearchTextWatcher;
import app.ui3.SetTagClickListener;
import app.ui3.SetTagFocusListener;

import clicks.ClickAdapter;

import org.calrera.ProbusApp;
import org.calrera.R;
import org.calrera.StopID;
import org.calrera.StopListManager$StopItem;

public class SetTagActivity extends BaseActivity {
    public boolean saveEnabled = true;
    public StopID stopId = null;
    public boolean editMode = false;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(2131558431);

        // The intent must carry extras, or getExtras() returns null and this throws. A missing
        // "stopID" leaves stopId null.
        stopId = ((StopID)SetTagActivity.this.getIntent().getExtras().getParcelable("stopID"));
        editMode = SetTagActivity.this.getIntent().getExtras().getBoolean("edit_mode", false);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        final ActionBar actionBar = getSupportActionBar();

        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        if(editMode) {
            actionBar.setTitle(2132017321);
        }
        else {
            actionBar.setTitle(2132017712);
        }

        toolbar.setNavigationOnClickListener(new ClickAdapter(12, this));

        ImageView resultIcon = null;
        ImageView resultClear = null;

        EditText searchBox = findViewById(2131361928);

        resultIcon = findViewById(R.id.search_icon);
        resultClear = findViewById(R.id.clear_text);

        // The clear button and the search icon use the same listener class but receive the views
        // in different orders.
        resultClear.setOnClickListener(new SetTagClickListener(this, searchBox, resultClear, resultIcon));
        final TextWatcher searchWatcher = new SearchTextWatcher(this, resultIcon, resultClear);
        searchBox.addTextChangedListener(searchWatcher);

        final View.OnFocusChangeListener focusListener = new SetTagFocusListener(this, searchBox);
        searchBox.setOnFocusChangeListener(focusListener);
        resultIcon.setOnClickListener(new SetTagClickListener(this, resultIcon, resultClear, searchBox));

        StopListStore cacheStore = ProbusApp.instance.cacheStore;
        // getClass() works as a null check on the store.
        cacheStore.getClass();

        // The stop's current tag is shown in the box, ready to be kept, changed or cleared.
        StopListManager$StopItem stop = cacheStore.getStopOrNull(stopId);
        // A stop that is not found or has an empty tag leaves the box empty.
        if (stop != null && !TextUtils.isEmpty(stop.postcode)) {
            searchBox.setText(stop.postcode);
        }
    }

    /**
     * Stores the trimmed text of the box as the stop's tag; an empty box clears the tag. A stop
     * that is not among the favourites is left alone.
     */
    public final void saveTag() {
        StopListStore cacheStore = ProbusApp.instance.cacheStore;
        EditText searchBox = findViewById(2131361928);
        // Lookup, change and save hold the store's lock, so they cannot interleave with other code
        // synchronized on the same store.
        synchronized (cacheStore) {
            StopListManager$StopItem stop = cacheStore.findStop(stopId);
            if (stop != null) {
                // Trimmed, e.g. "  Home  " becomes "Home"; whitespace alone gives an empty tag.
                stop.postcode = searchBox.getText().toString().trim();
                cacheStore.save();
            }
        }
    }

    @Override
    public final void onBackPressed() {
        // The tag is saved before super handles the back press, so the edit is stored as the
        // screen closes.
        saveTag();
        super.onBackPressed();
    }

    public static final int DEFAULT_INT = 0;
}
