/*
 * Handles clicks in a NearbyStopsAdapter row, with the int given at construction picking the
 * action. Action 0 passes the StopID from the view's tag to stopListener.showStopInfo and ignores
 * any exception it throws. Any other value hands the clicked view itself to
 * stopListener.onResultClicked.
 */
package alerts;

import android.view.View;

import org.calrera.StopID;

public final class StopRowClickAdapter implements View.OnClickListener {
    public final int action;
    public final NearbyStopsAdapter owner;

    public StopRowClickAdapter(NearbyStopsAdapter nearbyStopsAdapter, int i) {
        this.action = i;
        this.owner = nearbyStopsAdapter;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                StopID id = (StopID) view.getTag();
                try {
                    this.owner.stopListener.showStopInfo(id);
                    return;
                } catch (Exception ignored) {
                    return;
                }
            default:
                NearbyStopsAdapter nearbyStopsAdapter = this.owner;
                nearbyStopsAdapter.stopListener.onResultClicked(view);
                return;
        }
    }
}
