// Stand-in for Play services' app set id source: this host has no Play services, so asking for
// the id fails with status 17 (API not available).
package client;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

import tasks.LocationTask;

public final class AppSetSource {
    public LocationTask getAppSetId() {
        LocationTask task = new LocationTask();
        task.setException(new ApiException(new Status(17, "API_NOT_AVAILABLE", null, null)));
        return task;
    }
}
