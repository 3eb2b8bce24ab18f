/*
 * Drives the main screen's pager and its nearby results. Selecting a page logs a screen name for
 * it and asks the activity to refresh its menu, title, drawer, nearby background, floating button
 * and favourite hint. A tap on a nearby result either loads waiting times for the tapped stop or,
 * when the results list lines, opens a map of the listed stops served by the tapped line. Showing
 * a stop's info builds an options dialog whose choices go to a ButtonClickListener. All state
 * lives on the wrapped MainActivity.
 */
package app.ui3;

import android.content.Intent;
import android.location.Address;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import app.journey2.WaitingTimePresenter;
import app.journey2.WaitingTimeRequest;
import app.ui2.ButtonClickListener;
import org.calrera.ProbusApp;
import org.calrera.R;
import org.calrera.StopID;
import org.calrera.activities.MainActivity;
import org.calrera.activities.NearStopMapActivity;
import org.calrera.retrieval.AbstractStopInfoRetriever$StopInfo;

import androidx.viewpager.widget.ViewPager;

public final class MainPagerListener implements ViewPager.OnPageChangeListener {
    public final MainActivity activity;

    public MainPagerListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
        String screenName;
        // Page 0 logs as Journey Planner and page 2 as Nearby; every other position, including 1,
        // logs as Favourite.
        switch (position) {
            case 0:
                screenName = "Journey Planner";
                break;
            case 2:
                screenName = "Nearby";
                break;
            default:
                screenName = "Favourite";
                break;
        }
        Handler handler = MainActivity.mainHandler;

        activity.logScreenView(screenName);
        // Invalidating makes the activity rebuild its options menu for the newly selected page.
        activity.invalidateOptionsMenu();

        activity.updateTitleForPage();

        activity.updateDrawerMenu();
        activity.updateNearbyBackground();
        activity.updateFab();
        activity.updateFavouriteHint();
    }

    public void onResultClicked(View v) {
        MainActivity that = activity;
        // The nearby type's ordinal picks the branch: 0 treats the tapped view's tag as a stop, 1
        // treats the view as a line row, and any other ordinal does nothing.
        switch (that.nearbyType.ordinal()) {
            case 0:
                StopID stopId = (StopID) v.getTag();
                // A missing or empty stop tag shows a long toast instead of loading.
                if ((stopId != null) && !stopId.isEmpty()) {
                    ArrayList<StopID> ids = new ArrayList<>();
                    ids.add(stopId);
                    // A request for a single stop; the presenter is kept on the activity as its
                    // location dialog before loading starts.
                    WaitingTimeRequest req = new WaitingTimeRequest();
                    req.stopIds = ids;
                    WaitingTimePresenter presenter = new WaitingTimePresenter(that);
                    that.locationDialog = presenter;
                    presenter.loadWaitingTimes(req);
                } else {
                    Toast.makeText(that.getApplicationContext(),
                            2132017403, Toast.LENGTH_LONG).show();
                }
                break;
            case 1:
                // line clicked
                TextView lineName = v.findViewById(R.id.route_short_name);
                // Rows without a short-name view, or with empty text in it, are ignored.
                if ((lineName != null) && (lineName.getText().length() > 0)) {
                    String lineId = lineName.getText().toString();
                    ArrayList entries = that.nearbyAdapter.stops;
                    ArrayList passingStops = new ArrayList<>();
                    if (entries != null && !entries.isEmpty()) {
                        // Each stop's routes field is a comma-separated line list. A stop is added
                        // once if any entry equals the tapped line, ignoring case: routes "12,34a"
                        // match a tap on "34A".
                        for (Object o : entries) {
                            AbstractStopInfoRetriever$StopInfo stopInfo = (AbstractStopInfoRetriever$StopInfo) o;
                            String passingLines = stopInfo.routes;
                            String[] stopLines = TextUtils.split(passingLines, ",");
                            for (String s : stopLines) {
                                if (s.compareToIgnoreCase(lineId) == 0) {
                                    passingStops.add(stopInfo);
                                    break;
                                }
                            }
                        }
                        // When no listed stop serves the line, no map opens and nothing is shown.
                        if (!passingStops.isEmpty()) {
                            Intent mapIntent = new Intent(that.getApplicationContext(),
                                    NearStopMapActivity.class);
                            mapIntent.putExtra("org.calrera.lines", (ArrayList) passingStops);
                            // When a last address is stored, its first address line is sent along
                            // as the user's position label.
                            Address me = (Address) ProbusApp.instance.settingsStore.lastAddress;
                            if (me != null) {
                                mapIntent.putExtra("org.calrera.lines.me", me.getAddressLine(0));
                            }
                            // The title is two resource strings joined by " - ", then a space and
                            // the line id as shown; the line extra carries the id upper-cased.
                            mapIntent.putExtra("org.calrera.title",
                                    that.getString(2132017773) +
                                            " - " + that.getString(2132017660) + " " + lineId);
                            mapIntent.putExtra("org.calrera.line", lineId.toUpperCase());
                            // A failure to start the map activity is swallowed, which leaves the
                            // user on the list.
                            try {
                                that.startActivity(mapIntent);
                            } catch (Exception ignored) {
                            }
                        }
                    }
                }
        }
    }

    public void showStopInfo(StopID stopItem) {
        // An empty stop id shows no dialog.
        if (stopItem.isEmpty()) return;
        String code = stopItem.code;
        MainActivity that = activity;
        // The stop's name and coordinates come from the nearby adapter's record for this id.
        AbstractStopInfoRetriever$StopInfo selectedStopInfo = that.nearbyAdapter.findStopInfo(stopItem);

        String title = selectedStopInfo.name.toUpperCase();
        if (!TextUtils.isEmpty(code)) {
            // A code, when present, is appended: name "Main St" with code "1234" gives "MAIN ST
            // (ID 1234)".
            title += " (ID " + code + ")";
        }
        // Options are keyed by action number. Key 0 is always offered, and keys 2 and 3 are
        // offered only when neither coordinate equals -1.0.
        SparseArray<String> options = new SparseArray<>();
        MapMenuAction option = MapMenuAction.UNKNOWN;
        options.put(0, that.getString(2132017182));
        if (selectedStopInfo.latitude != -1.0 && selectedStopInfo.longitude != -1.0) {
            options.put(2, that.getString(2132017707));
            options.put(3, that.getString(2132017708));
        }
        // SparseArray returns values in ascending key order, so the items read 0, 2, 3 when all
        // options are present, or just 0 otherwise.
        CharSequence[] items = new CharSequence[options.size()];
        for (int i = 0; i < options.size(); i++) {
            items[i] = options.valueAt(i);
        }
        final com.google.android.material.dialog.MaterialAlertDialogBuilder builder =
                new com.google.android.material.dialog.MaterialAlertDialogBuilder(that, 2132083465);
        builder.setTitle(title);
        // The listener gets this object, the same options map and the stop, so a picked item can
        // be matched to its key; the final 2 is passed as given.
        ButtonClickListener lis =
                new ButtonClickListener(this, options, stopItem, 2);
        builder.setItems(items, lis);
        builder.create().show();
    }
}
