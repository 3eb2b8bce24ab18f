// Stand-in for Play's AppUpdateManager. There is no store on this host: the version the store
// offers comes from the system property calrera.store.versionCode, by default the installed one,
// so an update is available only when that property names a newer version.
package updates;

import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;
import android.content.pm.PackageManager;

import tasks.LocationTask;

public final class ProviderHolder {
    public static final String PROPERTY = "calrera.store.versionCode";

    private final Context context;

    private ProviderHolder(Context context) {
        this.context = context.getApplicationContext();
    }

    public static ProviderHolder create(Context context) {
        return new ProviderHolder(context);
    }

    /** A task completed with the update availability of the app. */
    public LocationTask getUpdateInfo() {
        LocationTask task = new LocationTask();
        long installed;
        try {
            installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            task.setException(e);
            return task;
        }
        long offered = Long.getLong(PROPERTY, installed);
        task.setResult(new LocationSettingsResult(offered > installed ? 2 : 1, null));
        return task;
    }

    /** Starts the update flow of the result; without a resolution there is nothing to start. */
    public static void startResolutionForResult(LocationSettingsResult result, Activity activity) throws IntentSender.SendIntentException {
        if (result.resolution != null) {
            activity.startIntentSenderForResult(result.resolution.getIntentSender(), 5, null, 0, 0, 0);
        }
    }
}
