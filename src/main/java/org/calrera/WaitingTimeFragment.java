package org.calrera;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * Header of the arrivals screen: the name and code of the stop, read from the screen's extras.
 * Failed results carry no arrivals, so the stop name extra is shown then.
 */
public final class WaitingTimeFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_waiting_time, container, false);
        Bundle args = getArguments();
        if (args != null) {
            String name = args.getString("org.calrera.stopName");
            String code = null;
            WaitingTimeResults results = args.getParcelable("org.calrera.waitingTimes");
            if (results != null && results.arrivalsList != null && !results.arrivalsList.isEmpty()) {
                WaitingTimeResults.Arrivals arrivals = results.arrivalsList.get(0);
                name = arrivals.direction;
                code = arrivals.stopId.code;
            }
            ((TextView) view.findViewById(R.id.stop_name)).setText(name);
            ((TextView) view.findViewById(R.id.stop_code)).setText(code);
        }
        return view;
    }
}
