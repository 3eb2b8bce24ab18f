// Stand-in for Play services' GoogleApiAvailability: whether the Play services version that the
// app's stand-ins provide is at least the one a call needs (0 SUCCESS, 2 SERVICE_VERSION_UPDATE_REQUIRED).
package playservices;

import android.content.Context;

public final class AvailabilityChecker {
    public static final AvailabilityChecker INSTANCE = new AvailabilityChecker();

    /** The Play services version the stand-ins implement. */
    public static final int VERSION = 244000000;

    private AvailabilityChecker() {
    }

    public int check(Context context, int minimumVersion) {
        return VERSION >= minimumVersion ? 0 : 2;
    }
}
