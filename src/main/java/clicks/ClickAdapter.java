package clicks;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Date;

import app.ui3.PlaceLookupRunnable;
import callbacks.ActionCallback;
import org.calrera.R;
import org.calrera.WaitingTimeResults;
import org.calrera.activities.PlacesAutoCompleteActivity;
import org.calrera.adapters.PlacesAutoCompleteAdapter$PlaceAutocomplete;
import org.calrera.utils.WaitingTimeAdapter;

/** Click listener of several screens; kind selects the action. */
public final class ClickAdapter implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            // 3 arrivals: a bus waiting at its terminus; the row's tag lists its next departures.
            case 3: {
                WaitingTimeAdapter model = (WaitingTimeAdapter) target;
                WaitingTimeResults.WaitingTime wt = (WaitingTimeResults.WaitingTime) view.getTag();
                StringBuilder text = new StringBuilder(model.activity.getString(R.string.waiting_terminus));
                if (wt.timestamps != null) {
                    for (int i = 0; i < wt.timestamps.length; i++) {
                        text.append(i == 0 ? " " : ", ").append(model.timeFormat.format(new Date(wt.timestamps[i])));
                    }
                }
                Toast.makeText(model.activity, text, Toast.LENGTH_LONG).show();
                break;
            }
            // 21 place search: a result row was tapped; a place without coordinates is looked up
            // first, off the main thread.
            case 21: {
                PlacesAutoCompleteActivity activity = (PlacesAutoCompleteActivity) ((ActionCallback) target).owner;
                int position = activity.recyclerView.getChildAdapterPosition(view);
                if (position == RecyclerView.NO_POSITION) {
                    break;
                }
                PlacesAutoCompleteAdapter$PlaceAutocomplete place = (PlacesAutoCompleteAdapter$PlaceAutocomplete) activity.adapter.entries.get(position);
                if (place.latLng != null) {
                    activity.setResultPlace(place);
                } else {
                    AsyncTask.THREAD_POOL_EXECUTOR.execute(new PlaceLookupRunnable(activity, place, 0));
                }
                break;
            }
            // 8 FAQ, 10 journey options, 11 place picker, 12 set tag: the toolbar's up button.
            default:
                ((Activity) target).finish();
                break;
        }
    }
}
