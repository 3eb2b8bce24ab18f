/*
 * Handles clicks in a LineDirectionAdapter row, with the int given at construction picking the
 * action. Action 0 hands the StopID from the clicked view's tag to callback.onStopSelected and
 * ignores any exception it throws. Any other value asks the hosting BusRoutesActivity for stop
 * times, passing the line name of the direction that contains the stop.
 */
package alerts;

import android.view.View;

import org.calrera.StopID;
import org.calrera.activities.BusRoutesActivity;

import app.ui2.BusRoutesFragment;

public final class StopActionAdapter implements View.OnClickListener {
    public final int action;
    public final LineDirectionAdapter owner;

    public StopActionAdapter(LineDirectionAdapter lineDirectionAdapter, int i) {
        this.action = i;
        this.owner = lineDirectionAdapter;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        final int action = this.action;
        LineDirectionAdapter lineDirectionAdapter = this.owner;
        switch (action) {
            case 0:
                // The clicked view's tag must hold a StopID.
                StopID id = (StopID) view.getTag();
                try {
                    lineDirectionAdapter.callback.onStopSelected(id);
                    return;
                } catch (Exception ignored) {
                    return;
                }
            default:
                final StopID id2 = (StopID) view.getTag();
                BusRoutesFragment fragment = lineDirectionAdapter.callback.callbacks;
                ((BusRoutesActivity) fragment.callbacks).requestStopTimes(id2, fragment.adapter.findDirection(id2).lineName);
                return;
        }
    }
}
