// Stand-in for Play services' error helpers (GooglePlayServicesUtil): which statuses the user can
// resolve, and whether Play services is being updated (system property calrera.playservices.updating).
package app.playservices;

import android.content.Context;

public final class PlayServicesErrors {
    public static final int CLIENT_VERSION = PlayServicesVersion.MIN_VERSION;

    public static boolean isResolvable(int status) {
        return status == 1 || status == 2 || status == 3 || status == 9 || status == 18;
    }

    public static boolean isUpdating(Context context) {
        return Boolean.getBoolean("calrera.playservices.updating");
    }
}
