/*
 * Dispatches the main screen's click handlers, with the action number given at construction
 * choosing which one runs. Most actions are short: adding a stop, switching pager pages, opening
 * search, leaving search mode, clearing the search field, opening the date picker, the journey
 * options screen or an address picker, and asking for the location permission. Action 10 runs the
 * journey search. It checks both address fields and resolves each end's text and coordinate string
 * from its tagged JourneyAddressActivity.Result, the home address or a saved address. It rejects
 * identical ends, then starts a JourneyPlannerTask on the thread pool as the activity's load task.
 */
package app.ui3;

import android.content.Intent;
import android.location.Address;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;
import java.util.Date;
import java.util.WeakHashMap;

import app.dialogs.DateTimePickerDialog;
import app.dialogs.DialogActionListener;
import app.dialogs.DismissListener;
import app.journey2.NamedLocation;
import app.journey2.SettingsStore;
import app.util.AppUtils;
import alertdialog.AlertDialogFactory;
import androidx.appcompat.app.AlertDialog;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import dialogparams.DialogFieldHolder;
import org.calrera.JourneyOptions;
import org.calrera.ProbusApp;
import org.calrera.R;
import org.calrera.activities.JourneyAddressActivity;
import org.calrera.activities.JourneyOptionsActivity;
import org.calrera.activities.JourneyPlannerTask;
import org.calrera.activities.MainActivity;
import org.calrera.retrieval.DataRetriever$JourneyPlannerInput;
import id.AddressType;
import settings.FilterSettings;
import view.flow.ViewCompatHelper;
import view.flow.ViewTreeHelper;

public final class MainActivityClickListener implements View.OnClickListener {
	public final int action;
	public final MainActivity activity;

	public MainActivityClickListener(MainActivity activityRef, int action) {
		this.action = action;
		this.activity = activityRef;
	}

	@Override
	public void onClick(View v) {
		MainActivity activity = this.activity;
		switch (this.action) {
			case 0: {
				// Only pages 1 and 2 react. Page 2 refreshes the nearby list. Page 1 asks for a
				// stop number only when favouriteSort is 2, 1 or 4, so with sort mode 3 nothing
				// happens.
				int viewId = activity.viewPager.getCurrentItem();
				if (viewId != 1) {
					if (viewId == 2) {
						MainActivity.refreshNearby(activity, true);
					}
				} else {
					int mode = activity.favouriteSort;
					if (mode == 2 || mode == 1 || mode == 4) {
						AppUtils.logAnalyticsEvent("MAIN_ACTIVITY", "ADD_STOP");
						activity.showStopNumberDialog();
					}
				}
				return;
			}

			case 1:
				// Without a favourites adapter the click is ignored; sort mode 3 asks for a name
				// in a dialog instead of a stop number.
				if (activity.favouritesAdapter != null) {
					AppUtils.logAnalyticsEvent("WELCOME_PANEL", "ADD_STOP");
					if (activity.favouriteSort == 3) {
						AlertDialogFactory factory = new AlertDialogFactory(activity, 2132083465);
						factory.setTitle(2132017401);
						TextView nameView = (EditText) activity.getLayoutInflater().inflate(2131558490, null)
								.findViewById(2131362242);
						// The entered name is capped at 20 characters by the length filter.
						nameView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
						nameView.setInputType(1);
						((DialogFieldHolder) factory.params).view = nameView;
						// The typed text reaches the activity through DialogActionListener action
						// 2, which is given the name view to read.
						factory.setPositiveButton(activity.getString(2132017613), new DialogActionListener(2, activity, nameView));
						factory.setNegativeButton(activity.getString(2132017254), new DismissListener(2));
						factory.create().show();
					} else {
						activity.showStopNumberDialog();
					}
				}
				return;

			case 2: {
				Handler handler = MainActivity.mainHandler;
				AppUtils.logAnalyticsEvent("WELCOME_PANEL", "NEARBY");
				// Page 2 is the same page that action 0 refreshes as the nearby list.
				activity.viewPager.setCurrentItem(2);
				return;
			}

			case 3: {
				Handler handler = MainActivity.mainHandler;
				AppUtils.logAnalyticsEvent("WELCOME_PANEL", "JOURNEY_PLANNER");
				activity.viewPager.setCurrentItem(0);
				return;
			}

			case 4: {
				Handler handler = MainActivity.mainHandler;
				AppUtils.logAnalyticsEvent("WELCOME_PANEL", "SEARCH");
				activity.openSearch();
				return;
			}

			case 5: {
				Handler handler = MainActivity.mainHandler;
				activity.unregisterBackCallback();
				// The back callback is unregistered before leaving search mode with setMode(1,
				// true); action 7 does the same once no keyboard is showing.
				activity.setMode(1, true);
				return;
			}

			case 6:
				activity.searchField.setText("");
				return;

			case 7: {
				Handler handler = MainActivity.mainHandler;
				View rootView = v.getRootView();
				WeakHashMap viewCache = ViewCompatHelper.weakViewMap;
				WindowInsetsCompat state = ViewCompat.getRootWindowInsets(rootView);
				// while the keyboard is showing, hide it first and react once it is gone
				if (state != null && state.isVisible(WindowInsetsCompat.Type.ime())) {
					// This branch does not change mode itself; ViewLayoutListener gets the
					// activity and the clicked view and is attached to the root view's insets, so
					// it can react when the keyboard inset changes.
					ViewTreeHelper.setOnApplyWindowInsetsListener(v.getRootView(), new ViewLayoutListener(activity, v));
					AppUtils.setKeyboardVisible(activity, activity.searchField, false);
				} else {
					activity.unregisterBackCallback();
					activity.setMode(1, true);
				}
				return;
			}

			case 8: {
				// The picker is given the activity's journeyTimeInfo and reports back through
				// MainActivityCallback action 15.
				DateTimePickerDialog picker = new DateTimePickerDialog(activity, activity.journeyTimeInfo, new MainActivityCallback(activity, 15));
				AlertDialog dialog = picker.builder.create();
				dialog.show();
				// The picker's listener can only be set once the dialog has been created from the
				// picker's own builder.
				picker.listener = dialog;
				return;
			}

			case 9: {
				Handler handler = MainActivity.mainHandler;
				try {
					// Request code 2 identifies this screen's result when it comes back to the
					// activity's onActivityResult.
					activity.startActivityForResult(new Intent(activity, JourneyOptionsActivity.class), 2);
				} catch (Exception e) {
				}
				return;
			}

			case 10: {
				Handler handler = MainActivity.mainHandler;
				Calendar calendar = Calendar.getInstance();
				Address info = (Address) ProbusApp.instance.settingsStore.lastAddress;
				String from = activity.fromView.getText().toString().trim();
				// A blank from field is accepted only when its tagged result has type 1. The
				// formatted home address is then used as the text, and a missing or blank home
				// address stops the search with err_home_addr_not_set.
				if (from.isEmpty()) {
					JourneyAddressActivity.Result addr = (JourneyAddressActivity.Result) activity.fromView.getTag(R.id.tag_data);
					if (addr.type != 1) {
						AppUtils.showShortToast(activity, R.string.enter_from_or_location);
						return;
					}
					if (info == null) {
						AppUtils.showShortToast(activity, R.string.err_home_addr_not_set);
						return;
					}
					from = MainActivity.formatAddress(info).trim();
					if (from.isEmpty()) {
						AppUtils.showShortToast(activity, R.string.err_home_addr_not_set);
						return;
					}
				}
				// The to field goes through the same checks, with a different message when its tag
				// type is not 1.
				String to = activity.toView.getText().toString().trim();
				if (to.isEmpty()) {
					JourneyAddressActivity.Result addr2 = (JourneyAddressActivity.Result) activity.toView.getTag(R.id.tag_data);
					if (addr2.type != 1) {
						AppUtils.showShortToast(activity, 2132017666);
						return;
					}
					if (info == null) {
						AppUtils.showShortToast(activity, R.string.err_home_addr_not_set);
						return;
					}
					to = MainActivity.formatAddress(info).trim();
					if (to.isEmpty()) {
						AppUtils.showShortToast(activity, R.string.err_home_addr_not_set);
						return;
					}
				}
				DataRetriever$JourneyPlannerInput params = new DataRetriever$JourneyPlannerInput();
				Date date = activity.journeyTimeInfo.date;
				// Without a chosen date the calendar keeps the current time from
				// Calendar.getInstance().
				if (date != null) {
					calendar.setTime(date);
				}
				JourneyAddressActivity.Result result = (JourneyAddressActivity.Result) activity.fromView.getTag(R.id.tag_data);
				String fromAlt = result.coords;
				AddressType fromAddrType = MainActivity.addressTypeFor(result.type);
				// Each end is resolved by the ordinal of its tagged type. Ordinal 0 keeps the
				// field text and, when a home address exists, uses its coordinates. Ordinals 1 and
				// 2 take the result's address and, if the saved location from
				// getSavedAddress(true) or (false) has coordinates, joins them with a comma, as in
				// "51.5,-0.12". Ordinal 5 takes only the result's address. Any other ordinal keeps
				// the field text and the result's coords.
				int mode = FilterSettings.ordinalOf(result.type);
				if (mode != 0) {
					if (mode != 1) {
						if (mode != 2) {
							if (mode == 5) {
								from = result.address;
							}
						} else {
							NamedLocation loc = AppUtils.getSavedAddress(false);
							from = result.address;
							if (loc.hasCoordinates()) {
								fromAlt = loc.latitude + "," + loc.longitude;
							}
						}
					} else {
						NamedLocation loc2 = AppUtils.getSavedAddress(true);
						from = result.address;
						if (loc2.hasCoordinates()) {
							fromAlt = loc2.latitude + "," + loc2.longitude;
						}
					}
				} else if (info != null) {
					fromAlt = info.getLatitude() + "," + info.getLongitude();
				}
				JourneyAddressActivity.Result result2 = (JourneyAddressActivity.Result) activity.toView.getTag(R.id.tag_data);
				String toAlt = result2.coords;
				AddressType toAddrType = MainActivity.addressTypeFor(result2.type);
				// The destination follows the same ordinal rules, using its own tag.
				int mode2 = FilterSettings.ordinalOf(result2.type);
				if (mode2 != 0) {
					if (mode2 != 1) {
						if (mode2 != 2) {
							if (mode2 == 5) {
								to = result2.address;
							}
						} else {
							NamedLocation savedLoc = AppUtils.getSavedAddress(false);
							to = result2.address;
							if (savedLoc.hasCoordinates()) {
								toAlt = savedLoc.latitude + "," + savedLoc.longitude;
							}
						}
					} else {
						NamedLocation savedLoc2 = AppUtils.getSavedAddress(true);
						to = result2.address;
						if (savedLoc2.hasCoordinates()) {
							toAlt = savedLoc2.latitude + "," + savedLoc2.longitude;
						}
					}
				} else if (info != null) {
					toAlt = info.getLatitude() + "," + info.getLongitude();
				}
				// Text and coordinate string must both match, ignoring case, to count as the same
				// place; equal names with different coordinates still search.
				if (from.compareToIgnoreCase(to) == 0 && fromAlt.compareToIgnoreCase(toAlt) == 0) {
					Toast.makeText(activity.getApplicationContext(), R.string.msg_origin_destination_same, Toast.LENGTH_LONG).show();
					return;
				}
				params.from = new DataRetriever$JourneyPlannerInput.Address(from, fromAlt, fromAddrType);
				params.to = new DataRetriever$JourneyPlannerInput.Address(to, toAlt, toAddrType);
				params.date = calendar.getTime();
				params.timeMode = activity.journeyTimeInfo.mode;
				// The journey options are read into a Bundle from a new SettingsStore each time a
				// search starts.
				params.options = new JourneyOptions().getOptionsAsBundle(new SettingsStore(activity.getApplicationContext()));
				JourneyPlannerTask pt = new JourneyPlannerTask();
				pt.setHost(activity);
				// The activity keeps the running task as its load task, and MainActivityRunnable
				// actions 3 and 4 clear it again.
				activity.loadTask = pt;
				// THREAD_POOL_EXECUTOR lets this search run alongside other AsyncTasks instead of
				// queueing on the serial default executor.
				pt.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new DataRetriever$JourneyPlannerInput[]{params});
				AppUtils.logAnalyticsEvent("JOURNEY_PLANNER", "SEARCH");
				return;
			}

			case 11: {
				JourneyAddressActivity.Result result = (JourneyAddressActivity.Result) activity.toView.getTag(R.id.tag_data);
				// The third argument is true unless the opposite end's tagged type is 1; actions
				// 11 and 12 mirror each other, each checking the other field.
				boolean swapVisibility = result.type != 1;
				activity.openJourneyAddress(activity.fromView.getId(), true, swapVisibility, activity.fromView.getText().toString());
				return;
			}

			case 12: {
				JourneyAddressActivity.Result result2 = (JourneyAddressActivity.Result) activity.fromView.getTag(R.id.tag_data);
				boolean swapVisibility2 = result2.type == 1 ? false : true;
				activity.openJourneyAddress(activity.toView.getId(), false, swapVisibility2, activity.toView.getText().toString());
				return;
			}

			default: {
				Handler handler = MainActivity.mainHandler;
				// Any other action number asks for the location permission with request code 11.
				activity.requestLocationPermission(11);
				return;
			}
		}
	}
}
