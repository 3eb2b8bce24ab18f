// Stand-in for Play services' LocationCallback: receives the position batches of a location request.
package locationupdates;

import com.google.android.gms.location.LocationResult;

public abstract class LocationCallbackBase {
    public abstract void onLocationResult(LocationResult locationResult);
}
