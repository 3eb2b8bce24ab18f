/*
 * Shows service alerts in a RecyclerView list and highlights the current filter text inside them.
 * setAlerts takes fetched AlertDetails and rewrites stop ids to stop codes and route ids to line
 * names through StopRepository. With showAll it keeps only alerts that name a route, and with
 * limitToWeek also only those overlapping the weekend window the constructor computes. After
 * setAlerts, displayedAlerts and filteredAlerts point to the same list, which getItemCount and
 * onBindViewHolder read, while filterText drives the yellow highlighting.
 */
package alerts;

import androidx.recyclerview.widget.RecyclerView;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.calrera.retrieval.AlertDetails;
import org.calrera.retrieval.AlertDetails.AlertDetail;

import app.journey2.StopRepository;

import app.util.AppUtils;

import listeners.ClickAdapter;


import id.AddressSuggestion;

import app.text.SqlText;

public final class AlertsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
    public final LayoutInflater inflater;
    public final Context context;
    /**
     * Rows currently bound; null until setAlerts runs, which getItemCount reports as zero rows.
     */
    public ArrayList<AlertDetail> displayedAlerts;
    /**
     * List chosen by setAlerts; that same list object is then assigned to displayedAlerts.
     */
    public ArrayList<AlertDetail> filteredAlerts;
    public final Drawable alertIcon;
    /**
     * When true, the constructor fills weekStart and weekEnd, and setAlerts drops route alerts
     * outside that window, but only if showAll is also true.
     */
    public final boolean limitToWeek;
    /**
     * When true, setAlerts builds a new list holding only alerts with at least one route; when
     * false the incoming list is shown as it is.
     */
    public final boolean showAll;
    public final String routePrefixPlural;
    public final String routePrefixSingular;
    /**
     * Year-less format, used by formatTime for timestamps in the current year or earlier.
     */
    public final SimpleDateFormat shortDateFormat;
    public final String stopPrefixPlural;
    public final String stopPrefixSingular;

    public static final List<String> KEYWORDS = Arrays.asList("sciopero", "scioperi", "astensione dal lavoro", "protesta sindacale", "proteste sindacali", "mobilitazione sindacale", "mobilitazioni sindacali", "blocco delle attività", "astensione collettiva", "interruzione del servizio");
    public final AlertComparator alertFilter = new AlertComparator();
    public int displayMode = 1;
    /**
     * Text highlighted in the route, header and description views; an empty or blank value turns
     * highlighting off.
     */
    public String filterText = "";
    public long weekEnd;
    /**
     * Epoch milliseconds of the weekend window bounds; both stay 0 unless limitToWeek is true.
     */
    public long weekStart;
    /**
     * Format with the year, used by formatTime for timestamps in a later year.
     */
    public final SimpleDateFormat dateFormat;

    public AlertsAdapter(FragmentActivity context, boolean showAll, boolean limitToWeek) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        // Month abbreviations in both formats follow the locale returned by AppUtils.getAppLocale.
        this.shortDateFormat = new SimpleDateFormat("dd MMM. HH:mm", AppUtils.getAppLocale(context));
        this.dateFormat = new SimpleDateFormat("dd MMM. yyyy HH:mm", AppUtils.getAppLocale(context));
        this.showAll = showAll;
        this.limitToWeek = limitToWeek;
        if (limitToWeek) {
            // Time range covering the current or coming weekend
            Date date = new Date();
            Date date2 = new Date();
            Calendar calendar = Calendar.getInstance();
            Calendar calendar2 = Calendar.getInstance();
            // Calendar field 11 is HOUR_OF_DAY, 12 is MINUTE and 13 is SECOND, so calendar2
            // becomes today at 00:00:00 and calendar3 today at 23:59:00, with milliseconds left as
            // they were.
            calendar2.set(11, 0);
            calendar2.set(12, 0);
            calendar2.set(13, 0);
            Calendar calendar3 = Calendar.getInstance();
            calendar3.set(11, 23);
            calendar3.set(12, 59);
            calendar3.set(13, 0);
            // Field 7 is DAY_OF_WEEK, where Sunday is 1 and Saturday is 7; field 6 used below is
            // DAY_OF_YEAR, so add moves whole days.
            int i = calendar.get(7);
            // On Saturday the window runs from today 00:00 to Sunday 23:59.
            if (i == 7) {
                calendar3.add(6, 1);
            }
            // On Sunday the window starts Saturday 00:00 and ends today 23:59.
            if (i == 1) {
                calendar2.add(6, -1);
            }
            // Monday to Friday move both ends to the coming weekend: on Wednesday (4) the start
            // moves 3 days to Saturday and the end 4 days to Sunday.
            if (i >= 2 && i <= 6) {
                calendar2.add(6, 7 - i);
                calendar3.add(6, 8 - i);
            }
            date.setTime(calendar2.getTimeInMillis());
            date2.setTime(calendar3.getTimeInMillis());
            this.weekStart = date.getTime();
            this.weekEnd = date2.getTime();
        }
        // Prefixes placed before stop and route lists in onBindViewHolder, the singular one for a
        // single item and the plural one otherwise.
        this.stopPrefixSingular = context.getString(2132017246);
        this.stopPrefixPlural = context.getString(2132017245);
        this.routePrefixSingular = context.getString(2132017244);
        this.routePrefixPlural = context.getString(2132017243);
        Resources resources = context.getResources();
        Resources.Theme theme = context.getTheme();
        // The icon is loaded with the activity theme and tinted once here, then set on the time
        // view of every row; the null check guards the tint call.
        Drawable drawable = resources.getDrawable(2131230971, theme);
        this.alertIcon = drawable;
        if (drawable != null) {
            drawable.setTint(context.getColor(2131100749));
        }
    }

    /**
     * Returns true as soon as any text, lower-cased, contains query, and false for an empty list.
     * The query itself is not lower-cased, so it must be passed in lower case for a
     * case-insensitive match: query "sciopero" with text "Sciopero generale" gives true. A null
     * element throws NullPointerException.
     */
    public static boolean containsKeyword(String query, ArrayList<String> texts) {
        Iterator<String> it = texts.iterator();
        while (it.hasNext()) {
            String next = it.next();
            if (next.toLowerCase().contains(query)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Maps an alert effect code to a localized label. MODIFIED_SERVICE, UNKNOWN_EFFECT,
     * OTHER_EFFECT and an empty string all get the generic unknown label, and any other unlisted
     * code is returned unchanged, so "FOO" shows as "FOO". A null effect throws, since switching
     * on a null String raises NullPointerException.
     */
    public static String effectLabel(Context context, String effect) {
        String effectUnknown = context.getString(2132017207);
        switch (effect) {
            case "Information":
                return context.getString(2132017198);
            case "Status Alert":
                return context.getString(2132017204);
            case "Real Time":
                return context.getString(2132017203);
            case "Crowding":
                return context.getString(2132017196);
            case "Event":
                return context.getString(2132017197);
            case "Planned Work":
                return context.getString(2132017202);
            case "NO_SERVICE":
                return context.getString(2132017208);
            case "REDUCED_SERVICE":
                return context.getString(2132017209);
            case "SIGNIFICANT_DELAYS":
                return context.getString(2132017210);
            case "STOP_MOVED":
                return context.getString(2132017211);
            case "DETOUR":
                return context.getString(2132017206);
            case "MODIFIED_SERVICE":
            case "UNKNOWN_EFFECT":
            case "OTHER_EFFECT":
                return effectUnknown;
            // The default branch can sit before a case label without changing matching;
            // ADDITIONAL_SERVICE still gets its own label.
            default:
                return !TextUtils.isEmpty(effect) ? effect : effectUnknown;
            case "ADDITIONAL_SERVICE":
                return context.getString(2132017205);
        }
    }

    /**
     * Returns text as a SpannableString with a yellow background on every match of query.
     */
    public static SpannableString highlightMatches(Context context, String text, String query) {
        // Any null argument or a blank query returns the text without spans, and null text becomes
        // an empty string.
        if (context == null || text == null || query == null || query.trim().isEmpty()) {
            return new SpannableString(text == null ? "" : text);
        }
        SpannableString spannableString = new SpannableString(text);
        int yellowColor = context.getColor(2131099692);
        // Pattern.quote makes regex characters in the query literal, and flag 2 is
        // CASE_INSENSITIVE; for text "Linea 12 deviata" and query "DEV" one span covers indices 9
        // to 12.
        Matcher matcher = Pattern.compile(Pattern.quote(query), 2).matcher(text);
        while (matcher.find()) {
            // Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at the edge of a match is not
            // highlighted.
            spannableString.setSpan(new BackgroundColorSpan(yellowColor), matcher.start(), matcher.end(), 33);
        }
        return spannableString;
    }

    @Override // app.ui.ListAdapter
    public final int getItemCount() {
        ArrayList<AlertDetail> arrayList = this.displayedAlerts;
        if (arrayList != null) {
            return arrayList.size();
        }
        return 0;
    }

    @Override // android.widget.Filterable
    public final Filter getFilter() {
        // Each call creates a new AlertFilter bound to this adapter.
        return new AlertFilter(this);
    }

    @Override // app.ui.ListAdapter
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AlertViewHolder h = (AlertViewHolder) holder;
        ImageButton imageButton = h.button;
        TextView header = h.headerView;
        TextView description = h.descriptionView;
        TextView effect = h.effectView;
        TextView lines = h.routesView;
        // position indexes displayedAlerts, which is non-null whenever getItemCount reports rows.
        AlertDetail alert = this.displayedAlerts.get(position);
        // Only one target list is shown, in the order routes, then stop ids, then agency ids, and
        // the line hides when all three are empty; only routes get highlighting. Routes ["4","12"]
        // without omitPrefix give the plural prefix followed by " 4 - 12".
        if (!alert.routes.isEmpty()) {
            String start = !alert.omitPrefix ? (alert.routes.size() <= 1 ? this.routePrefixSingular : this.routePrefixPlural) + " " : "";
            lines.setText(highlightMatches(this.context, start + TextUtils.join(" - ", alert.routes), this.filterText), TextView.BufferType.SPANNABLE);
            lines.setVisibility(View.VISIBLE);
        } else if (!alert.stopids.isEmpty()) {
            String start2 = !alert.omitPrefix ? SqlText.finish(new StringBuilder(), alert.stopids.size() <= 1 ? this.stopPrefixSingular : this.stopPrefixPlural, " ") : "";
            lines.setText(start2 + TextUtils.join(" - ", alert.stopids));
            lines.setVisibility(View.VISIBLE);
        } else if (!alert.agencyids.isEmpty()) {
            lines.setText(TextUtils.join(" - ", alert.agencyids));
            lines.setVisibility(View.VISIBLE);
        } else {
            lines.setVisibility(View.GONE);
        }
        // effect must be non-null because trim runs before the empty check; a blank effect shows
        // no label.
        if (!TextUtils.isEmpty(alert.effect.trim())) {
            effect.setText(effectLabel(this.context, alert.effect));
        } else {
            effect.setText("");
        }
        if (!TextUtils.isEmpty(alert.description)) {
            description.setVisibility(View.VISIBLE);
            // Newlines become <br> so Html.fromHtml keeps them as line breaks; toString then drops
            // the HTML styling and keeps plain text for highlightMatches to mark.
            String description2 = Html.fromHtml(AppUtils.capitalizeFirst(alert.description.trim().replace("\n", "<br>"))).toString();
            description.setText(highlightMatches(this.context, description2, this.filterText), TextView.BufferType.SPANNABLE);
        } else {
            description.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(alert.header)) {
            header.setVisibility(View.VISIBLE);
            // The header goes through the same capitalizing and HTML-to-text steps, but without
            // the newline-to-<br> replacement.
            header.setText(highlightMatches(this.context, Html.fromHtml(AppUtils.capitalizeFirst(alert.header.trim())).toString(), this.filterText), TextView.BufferType.SPANNABLE);
        } else {
            header.setVisibility(View.GONE);
        }
        TextView timeView = h.timeView;
        // Times of 0 or less count as absent: with no start the time line hides, and the end is
        // appended, after a connector string, only when a start is shown.
        if (alert.start > 0) {
            timeView.setVisibility(View.VISIBLE);
            String res = formatTime(alert.start);
            if (alert.end > 0) {
                res = new StringBuilder(res).append(" ").append(this.context.getString(2132017478)).append(" ").append(formatTime(alert.end)).toString();
            }
            timeView.setText(res);
            timeView.setCompoundDrawablesWithIntrinsicBounds(this.alertIcon, null, null, null);
        } else {
            timeView.setVisibility(View.GONE);
        }
        // A new ClickAdapter is attached on each bind, and the button tag holds the current
        // adapter position.
        imageButton.setOnClickListener(new ClickAdapter(18, this));
        imageButton.setTag(position);
    }

    @Override // app.ui.ListAdapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Views are looked up once for each inflated row and kept on the holder, so
        // onBindViewHolder only reads fields.
        View view = inflater.inflate(2131558439, parent, false);
        final AlertViewHolder holder = new AlertViewHolder(view);
        holder.descriptionView = (TextView) view.findViewById(2131362059);
        holder.headerView = (TextView) view.findViewById(2131362708);
        holder.timeView = (TextView) view.findViewById(2131362081);
        holder.routesView = (TextView) view.findViewById(2131362303);
        holder.effectView = (TextView) view.findViewById(2131362492);
        holder.button = (ImageButton) view.findViewById(2131362571);
        return holder;
    }

    public final void setAlerts(AlertDetails alerts) {
        // Without showAll this incoming list is what gets displayed, with no filtering.
        this.filteredAlerts = alerts.alerts;
        // One repository built on this adapter's context resolves every stop and route in the
        // batch.
        StopRepository stopRepository = new StopRepository();
        stopRepository.owner = null;
        stopRepository.appContext = this.context;
        stopRepository.context = this.context;
        Iterator it = alerts.alerts.iterator();
        while (it.hasNext()) {
            final AlertDetail alert = (AlertDetail) it.next();
            // Each stop id is replaced in place by the stop's code when the lookup finds one; ids
            // not found stay as received, so the AlertDetail objects passed in are modified.
            for (int x = 0; x < alert.stopids.size(); x++) {
                AddressSuggestion stp = stopRepository.getStopById(alert.stopids.get(x));
                if (stp != null && stp.code != null) {
                    alert.stopids.set(x, stp.code);
                }
            }
            // Each route id becomes its line name when getMetroLineName returns one and is
            // otherwise kept, so the list keeps its size and order.
            ArrayList<String> routeNames = new ArrayList<>();
            for (int y = 0; y < alert.routes.size(); y++) {
                String busName = stopRepository.getMetroLineName(alert.routes.get(y));
                if (busName != null) {
                    routeNames.add(busName);
                } else {
                    routeNames.add(alert.routes.get(y));
                }
            }
            alert.routes = routeNames;
        }
        if (this.showAll) {
            this.filteredAlerts = new ArrayList<>();
            Iterator it2 = alerts.alerts.iterator();
            while (it2.hasNext()) {
                AlertDetail alert2 = (AlertDetail) it2.next();
                if (alert2.routes != null && !alert2.routes.isEmpty()) {
                    if (this.limitToWeek) {
                        // An alert passes when it ends no earlier than weekStart and starts no
                        // later than weekEnd, so one from Friday 18:00 to Saturday 02:00 passes.
                        // An alert with end 0 fails, since weekStart is a positive time.
                        if (this.weekStart <= alert2.end && alert2.start <= this.weekEnd) {
                            this.filteredAlerts.add(alert2);
                        }
                    } else {
                        this.filteredAlerts.add(alert2);
                    }
                }
            }
        }
        this.displayedAlerts = this.filteredAlerts;
        // The refresh is skipped when no list was set.
        if (this.displayedAlerts != null) {
            notifyDataSetChanged();
        }
    }

    public final void setDisplayMode(int i) {
        if (i != this.displayMode) {
            this.displayMode = i;
        }
    }

    /**
     * Field 1 is YEAR. A timestamp in the current year or an earlier one uses the short year-less
     * format, and one in a later year uses the format with the year; both results go through
     * AppUtils.toTitleCase.
     */
    public final String formatTime(long timeStamp) {
        Calendar cal = Calendar.getInstance();
        int year = cal.get(1);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTimeInMillis(timeStamp);
        int year2 = cal2.get(1);
        Date buildDate = new Date(timeStamp);
        if (year2 <= year) {
            return AppUtils.toTitleCase(this.shortDateFormat.format(buildDate));
        }
        return AppUtils.toTitleCase(this.dateFormat.format(buildDate));
    }
}
