/*
 * Handles dialog button clicks by picking one of four actions from kind: clearing search history
 * and cached journey points, adding a favourite stop by its ID, creating a favourite group, or
 * removing a favourite stop. The constructor fixes kind, target and payload. onClick casts target
 * and payload to the types its branch expects, so whoever creates the listener must pair them
 * correctly. State changes go through the shared ProbusApp.instance.cacheStore, the activity's
 * view model, or shared preferences.
 */
package app.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.provider.SearchRecentSuggestions;
import android.text.Editable;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import androidx.lifecycle.ViewModelKt;

import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;

import app.ui3.MainActivityCallback;

import coroutines.CoroutineLauncher;

import org.calrera.ProbusApp;
import org.calrera.R;
import org.calrera.StopID;
import org.calrera.StopListManager$StopItem;
import org.calrera.activities.MainActivity;
import org.calrera.dialogs.ClearSearchPreferenceDialog;

import prefs.PrefsNames;

import app.journey2.AddStopPresenter;

import app.stops.StopListStore;

import app.ui2.StopLookupTask;

import app.util.AppUtils;

import app.stops.viewmodel.ClearHistoryJob;
import app.stops.viewmodel.StatusViewModel;

public final class DialogActionListener implements DialogInterface.OnClickListener {
	/**
	 * Picks the branch in onClick: 0, 1 and 2 have their own cases, and every other value removes
	 * a stop.
	 */
	public final int kind;
	/**
	 * Held as Object, so a type that doesn't match kind throws ClassCastException only when the
	 * button is clicked.
	 */
	public final Object target;
	public final Object payload;

	public DialogActionListener(int i, Object obj, Object payload) {
		kind = i;
		target = obj;
		this.payload = payload;
	}

    @Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		switch (kind) {
			case 0: {
				ClearSearchPreferenceDialog.ClearSearchDialogFragment fragment = (ClearSearchPreferenceDialog.ClearSearchDialogFragment) target;
				StatusViewModel viewModel = (StatusViewModel) payload;
				Context context = fragment.getContext();
				// Clears the recent queries saved under this suggestions authority, which must
				// match the authority of the app's suggestions provider.
				new SearchRecentSuggestions(context, "org.calrera.SuggestionProvider", 1).clearHistory();
				// The view model's history clearing runs as a coroutine in its viewModelScope, so
				// it is cancelled if the view model is cleared.
				CoroutineLauncher.launch(ViewModelKt.getViewModelScope(viewModel), null, new ClearHistoryJob(viewModel, null), 3);
				context = fragment.getContext();
                SharedPreferences storePrefs = context.getSharedPreferences(PrefsNames.getDefaultSharedPreferencesName(context), 0);
				// Replaces the cached journey planner points with an empty JSON array, and apply
				// writes it asynchronously.
				storePrefs.edit().putString("journey_planner_points_cache", "[]").apply();
				return;
			}
            case 1: {
                MainActivity mainActivity = (MainActivity) target;
                TextInputEditText textInputEditText = (TextInputEditText) payload;
                String trim = textInputEditText.getText().toString().trim();
                // Blank input is ignored, and no message is shown.
                if (!trim.isEmpty()) {
                    AppUtils.setKeyboardVisible(mainActivity.getApplicationContext(), textInputEditText, false);

                    int len = trim.length();
                    // Left-pad short numeric IDs with zeros to five digits
                    if (len < 5 && TextUtils.isDigitsOnly(trim)) {
                        StringBuilder zeroPaddedNum = new StringBuilder(trim);
                        // For "42" the loop runs 5 - 2 = 3 times, giving "00042". Input that has a
                        // non-digit or is five or more characters long is kept as is.
                        for (int q = 0; q < (5 - len); q++) {
                            zeroPaddedNum.insert(0, '0');
                        }
                        trim = zeroPaddedNum.toString();
                    }

                    StopID tmpId = new StopID("", trim);
                    // The padded ID, with an empty first part, is checked against the cached
                    // stops, so an ID already in the list only shows a toast.
                    if (ProbusApp.instance.cacheStore.getStopOrNull(tmpId) == null) {
                        AddStopPresenter addStopPresenter = new AddStopPresenter(mainActivity, new MainActivityCallback(mainActivity, 12));
                        // The presenter is stored on the activity, and its lookup task runs on the
                        // thread pool, off the UI thread.
                        mainActivity.locationDialog = addStopPresenter;
                        addStopPresenter.stopSearch = new StopLookupTask(addStopPresenter);
                        addStopPresenter.stopSearch.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, trim);

                        AppUtils.logAnalyticsEvent("FAVOURITE_STOP", "ADD_ID");
                    } else {
                        Toast.makeText(mainActivity.getApplicationContext(), R.string.id_already_in_list, Toast.LENGTH_LONG).show();
                    }
                }
                return;
            }
            case 2: {
                MainActivity mainActivity = (MainActivity) target;
                EditText editText = (EditText) payload;
                Editable trim = editText.getText();
                // A name that is only whitespace shows an error toast instead.
                if (trim.toString().trim().length() > 0) {
                    AppUtils.setKeyboardVisible(mainActivity.getApplicationContext(), editText, false);

                    StopListStore stopListStore = ProbusApp.instance.cacheStore;
                    String name = AppUtils.capitalizeFirst(trim.toString().trim());
                    // The new group starts empty: a favourite joins it when tagged with its name.
                    synchronized (stopListStore) {
                        // Holding the store's lock keeps the contains check and the add together,
                        // so a duplicate name is never added and save runs only when the list
                        // changes. getStops runs first, and its return value is discarded.
                        stopListStore.getStops();
                        if (!stopListStore.groups.contains(name)) {
                            stopListStore.groups.add(name);
                            stopListStore.save();
                        }
                    }
                    // Passes the activity's current sort back in, so the sort value itself stays
                    // the same.
                    mainActivity.setFavouriteSort(mainActivity.favouriteSort, false);
                } else {
                    Toast.makeText(mainActivity.getApplicationContext(), R.string.group_name_error, Toast.LENGTH_LONG).show();
                }
                return;
            }
            default:
                MainActivity mainActivity = (MainActivity) target;
                StopListManager$StopItem stopItem = (StopListManager$StopItem) payload;
                // Removal goes through the favourites view model using the item's stop ID.
                mainActivity.favouritesViewModel.removeStop(stopItem.stopId);
                return;
		}
    }
}
