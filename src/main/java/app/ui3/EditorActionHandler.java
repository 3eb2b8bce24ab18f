/*
 * Handles the keyboard action key for three kinds of text field, chosen by kind and by the type
 * that target is cast to. Kind 0 returns a typed address from JourneyAddressActivity. Kind 1 runs
 * a stop or route search in MainActivity. Any other kind moves focus to a button. The return value
 * tells the framework whether the action was consumed, and kind 1 always consumes it.
 */
package app.ui3;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.SearchRecentSuggestions;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.internal.consent_sdk.f6_2;

import java.util.Locale;
import java.util.regex.Pattern;

import app.journey2.StopRepository;
import app.util.AppUtils;
import org.calrera.ProbusApp;
import org.calrera.StopID;
import org.calrera.activities.JourneyAddressActivity;
import org.calrera.activities.MainActivity;
import org.calrera.retrieval.AbstractStopInfoRetriever$StopInfo;

public final class EditorActionHandler implements TextView.OnEditorActionListener {

    public final KeyEvent.Callback target;

    /**
     * Chooses the branch in onEditorAction and must match target's runtime type (0 for
     * JourneyAddressActivity, 1 for MainActivity, otherwise Button), or the cast there fails.
     */
    public final int kind;

    public EditorActionHandler(KeyEvent.Callback target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        switch (kind) {
            case 0: {
                JourneyAddressActivity activity = (JourneyAddressActivity) target;
                // Only the Done action is handled here; other actions reach the final return
                // false.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    JourneyAddressActivity.Result result = new JourneyAddressActivity.Result(4, activity.isFrom);
                    result.inputId = activity.inputId;
                    Intent intent = new Intent();
                    String sp = activity.addressInput.getText().toString().trim();
                    // An empty entry, or one equal to the starting address ignoring case, cancels
                    // instead: with initialAddress "Main St", typing " main st " trims to "main
                    // st" and gives RESULT_CANCELED.
                    if (sp.isEmpty() || sp.compareToIgnoreCase(activity.initialAddress) == 0) {
                        activity.setResult(Activity.RESULT_CANCELED, intent);
                    } else {
                        result.address = sp;
                        intent.putExtra("org.calrera.result", result);
                        activity.setResult(Activity.RESULT_OK, intent);
                    }
                    activity.finish();
                    return true;
                }
            }
            break;
            case 1: {
                MainActivity activity = (MainActivity) target;
                String query = activity.searchField.getText().toString().trim();
                // Focus and keyboard are dropped even for an empty query, which then does nothing
                // more.
                activity.searchField.clearFocus();
                AppUtils.setKeyboardVisible(activity, activity.searchField, false);
                if (!TextUtils.isEmpty(query)) {
                    StopRepository stopInfoResolver = ProbusApp.instance.createDependencies();
                    // The query is first tried as a stop code, with an empty first StopID part;
                    // only on a miss is route_info checked.
                    AbstractStopInfoRetriever$StopInfo info = stopInfoResolver.getStopInfo(new StopID("", query));
                    boolean found = false;
                    boolean addStop = false;
                    boolean addRoute = false;
                    if (info != null) {
                        activity.fetchStopInfo(info.stopId);
                        addStop = true;
                        found = true;
                    } else {
                        boolean routeExists;
                        Cursor cursor = null;
                        try {
                            // Route names match case-insensitively, so "12a" finds a route stored
                            // as "12A".
                            cursor = ((SQLiteDatabase) stopInfoResolver.b).rawQuery("SELECT route FROM route_info WHERE route = ? COLLATE NOCASE", new String[]{query.trim()});
                            routeExists = cursor.getCount() > 0;
                        } finally {
                            if (cursor != null) {
                                cursor.close();
                            }
                        }
                        if (routeExists) {
                            activity.fetchStopByName(query);
                            addRoute = true;
                            found = true;
                        }
                    }
                    // The resolver is closed once both lookups are done; the fallback below does
                    // not use it.
                    stopInfoResolver.close();

                    // Unmatched queries are still searched but not stored as suggestions
                    if (!found) {
                        // A query made only of four or more digits, such as "1234", is treated as
                        // a stop code; "123" or "High St" goes to the name search.
                        if (Pattern.compile("^\\d{4,}$").matcher(query).find()) {
                            activity.fetchStopInfo(new StopID("", query));
                            addStop = true;
                        } else {
                            activity.fetchStopByName(query);
                            addRoute = true;
                        }
                    }

                    if (found) {
                        if (addStop) {
                            query = info != null ? "stop:" + info.stopId.toString() : f6_2.q("stop:(,", query, ")");
                        }
                        // Route suggestions are upper-cased with a route: prefix, so a matched
                        // "12a" is saved as "route:12A"; matched stops are saved as stop: plus the
                        // stop id.
                        String suggestion = addRoute ? "route:" + query.toUpperCase(Locale.UK) : query;
                        new SearchRecentSuggestions(activity, "org.calrera.SuggestionProvider", 1)
                                .saveRecentQuery(suggestion, null);
                        activity.scheduleRefresh();
                    }
                }
            }
            return true;
            default: {
                Button button = (Button) target;
                // Done, or the down event of Enter, moves focus; the up event of the same press
                // reaches return false.
                if (actionId == EditorInfo.IME_ACTION_DONE ||
                        (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN)) {
                    button.requestFocus();
                    return true;
                }
            }
            break;
        }
        return false;
    }
}
