/*
 * Serves one of two lists, chosen by the constructor used: place suggestions for
 * PlacesAutoCompleteActivity (kind 0) or an hour-by-hour timetable for TimeTableActivity (kind 1).
 * What entries and source hold depends on kind. For suggestions, entries holds PlaceAutocomplete
 * items and source the result callback given to each row's click handler. For the timetable,
 * entries holds TimeFilterState rows and source the LayoutInflater. loadTimeTable flattens a
 * TimeTable into date headers and hour rows, getItemViewType tells the two apart, and the create
 * and bind methods build the matching holders.
 */
package alerts;

import androidx.recyclerview.widget.RecyclerView;
import app.ui3.BaseActivity;
import callbacks.ActionCallback;
import clicks.ClickAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.TreeMap;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.calrera.TimeTable;
import org.calrera.activities.PlacesAutoCompleteActivity;
import org.calrera.activities.TimeTableActivity;
import org.calrera.adapters.PlacesAutoCompleteAdapter$PlaceAutocomplete;

public final class TimeTableAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * 0 for place suggestions and 1 for the timetable, set once by the constructor.
     */
    public final int kind;
    /**
     * Kind 0 rows are PlaceAutocomplete objects. Kind 1 rows are TimeFilterState objects: a header
     * has active true and a date, and an hour row has the hour in mode and the minutes in ids.
     */
    public final ArrayList entries = new ArrayList();
    public final BaseActivity context;
    /**
     * A LayoutInflater for kind 1 or an ActionCallback for kind 0, cast back according to kind
     * wherever it is used.
     */
    public final Object source;

    public TimeTableAdapter(TimeTableActivity f) {
        super();

        this.kind = 1;
        this.context = f;
        this.source = (LayoutInflater) f.getSystemService("layout_inflater");
    }

    public TimeTableAdapter(PlacesAutoCompleteActivity p, ActionCallback resultCallback) {
        super();

        this.kind = 0;
        this.context = p;
        this.source = resultCallback;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup p, int t) {

        LayoutInflater viewInflater = null;

        RecyclerView.ViewHolder viewHolder;
        switch (this.kind) {
            case 0: {
                PlacesAutoCompleteActivity placesAutoCompleteActivity = (PlacesAutoCompleteActivity) this.context;
                // Suggestion rows inflate with the activity's own inflater, because source holds
                // the callback in this kind.
                View view = ((LayoutInflater) placesAutoCompleteActivity.getSystemService("layout_inflater")).inflate(2131558608, p, false);

                viewHolder = new PlaceViewHolder(view);
                break;
            }
            default:
                viewInflater = (LayoutInflater) this.source;


                // t comes from getItemViewType: 0 for a date header, 1 for an hour row.
                if (t == 0) {
                    View view = viewInflater.inflate(2131558623, p, false);
                    TitleHolder h = new TitleHolder(view);
                    h.title = (TextView) view.findViewById(2131362077);

                    viewHolder = h;
                } else {
                    View view = viewInflater.inflate(2131558622, p, false);
                    DetailHolder h = new DetailHolder(view);
                    h.title = (TextView) view.findViewById(2131361813);
                    h.subtitle = (TextView) view.findViewById(2131361820);
                    h.divider = view.findViewById(2131361819);

                    viewHolder = h;
                }
        }

        return viewHolder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i2) {
        switch (this.kind) {
            case 0:
                PlaceViewHolder placeViewHolder = (PlaceViewHolder) holder;
                placeViewHolder.nameView.setText(((PlacesAutoCompleteAdapter$PlaceAutocomplete) this.entries.get(i2)).primaryText);
                placeViewHolder.addressView.setText(((PlacesAutoCompleteAdapter$PlaceAutocomplete) this.entries.get(i2)).secondaryText);
                // Clears any compound drawables on the name view.
                placeViewHolder.nameView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                // Each row gets a new ClickAdapter that reports to the result callback held in
                // source.
                placeViewHolder.itemView.setOnClickListener(new ClickAdapter(21, (ActionCallback) this.source));
                return;
            default:
                // The current hour is read on every bind, so the highlight follows the clock only
                // as rows are rebound.
                int nh = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                TimeFilterState state = (TimeFilterState) entries.get(i2);
                if (state.active) {
                    TitleHolder titleHolder = (TitleHolder) holder;
                    // The pattern gives the full weekday name and a two-digit day of month in the
                    // default locale, as in "Tuesday 05".
                    SimpleDateFormat format = new SimpleDateFormat("EEEE dd");
                    titleHolder.title.setText(format.format(state.date));
                } else {
                    DetailHolder detailHolder = (DetailHolder) holder;

                    // Single-digit numbers get a leading zero: hour 7 shows as "07" and hour 14
                    // stays "14".
                    String m = Integer.toString(state.mode);

                    detailHolder.title.setText(m.length() == 1 ? '0' + m : m);
                    int[] w = state.ids;
                    StringBuilder b = new StringBuilder();


                    // Minutes are padded the same way and joined with trailing spaces, so minutes
                    // 5 and 30 give "05 30 ".
                    for (int i : w) {
                        m = Integer.toString(i);

                        b.append((m.length() == 1 ? '0' + m : m)).append(" ");
                    }

                    detailHolder.subtitle.setText(b.toString());

                    // Highlight the row of the current hour
                    if (state.mode == nh)
                        detailHolder.divider.setBackground(((TimeTableActivity) context).getDrawable(2131231162));
                    else
                        detailHolder.divider.setBackground(null);

                }
        }
    }

    @Override
    public int getItemViewType(int p) {
        switch (this.kind) {
            case 1:
                // Headers report type 0 and hour rows type 1, matching the holders chosen in onCreateViewHolder.
                p = !((TimeFilterState) entries.get(p)).active ? 1 : 0;
                return p;
            default:
                return super.getItemViewType(p);
        }
    }

    @Override
    public final int getItemCount() {
        switch (this.kind) {
            case 0:
                return entries.size();
            default:
                return entries.size();
        }
    }

    @Override
    public long getItemId(int p) {
        // Timetable rows use their position as id; suggestions keep the default id.
        return this.kind == 1 ? p : super.getItemId(p);
    }

    /**
     * Appends rows to entries and does not clear the list first. Days come from the TreeMap keys
     * in ascending order, and hours follow each day's LinkedHashMap in insertion order.
     */
    public void loadTimeTable(TimeTable table) {
        TreeMap timesByDay = table.timesByDay;
        long[] days = new long[timesByDay.keySet().size()];
        Iterator iterator = timesByDay.keySet().iterator();

        int j = 0;
        while (iterator.hasNext()) {
            long f = (Long) iterator.next();
            days[j] = f;
            ++j;
        }

        if (days.length > 0) {
            // With more than one day, each day is preceded by a date header
            int b = days.length > 1 ? 1 : 0;

            // The first day's header is added before the loop; each later header is added at the
            // end of the day before it.
            if (b != 0) {
                TimeFilterState state = new TimeFilterState();

                state.active = true;
                state.date = new Date(days[0]);

                this.entries.add(state);
            }

            for (int dayNumber = 0; dayNumber < days.length; ++dayNumber) {
                long date = days[dayNumber];
                // Each day's value is a LinkedHashMap from an hour to that hour's list of minutes.
                int[] hours = new int[((LinkedHashMap) timesByDay.get(date)).keySet().size()];
                j = 0;
                iterator = ((LinkedHashMap) timesByDay.get(date)).keySet().iterator();

                while (iterator.hasNext()) {
                    int h = (int) iterator.next();
                    hours[j] = h;
                    ++j;
                }

                for (int y = 0; y < hours.length; ++y) {
                    int h = hours[y];
                    int[] minutes;
                    // If an hour's minutes can't be read as a list of integers, the hour row is
                    // still added, with no minutes.
                    try {
                        ArrayList<Object> m2 = (ArrayList) ((LinkedHashMap) timesByDay.get(date)).get(h);
                        j = 0;
                        minutes = new int[m2.size()];
                        iterator = m2.iterator();

                        while (iterator.hasNext()) {
                            int m = (int) iterator.next();
                            minutes[j] = m;
                            ++j;
                        }
                    } catch (Exception e) {
                        minutes = new int[0];
                    }

                    TimeFilterState state = new TimeFilterState();
                    // mode holds the hour and ids the minutes; active is not set here, unlike on
                    // headers.
                    state.mode = h;
                    state.ids = minutes;

                    this.entries.add(state);
                }

                // The next day's header follows this day's hours and is never added after the last
                // day. For days D1 and D2 the list reads: header D1, D1's hours, header D2, D2's
                // hours.
                if (b != 0 && dayNumber + 1 < days.length) {
                    TimeFilterState state = new TimeFilterState();

                    state.active = true;
                    state.date = new Date(days[dayNumber + 1]);

                    this.entries.add(state);
                }
            }
        }
        // notifyDataSetChanged runs even when the timetable has no days.
        this.notifyDataSetChanged();
    }
}
