package remoteconfig;

import android.content.SharedPreferences;

import java.util.Date;

/** Stand-in for remote config's stored fetch state; prefs is guarded by lock. */
public final class ConfigMetadata {
    public static final Date NO_BACKOFF = new Date(-1L);
    public final Object lock = new Object();
    public final SharedPreferences prefs;

    public ConfigMetadata(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /** Stores how many attempts failed in a row and until when no new attempt is made. */
    public void setBackoff(int numFailedStreams, Date backoffEnd) {
        synchronized (lock) {
            prefs.edit().putInt("num_failed_realtime_streams", numFailedStreams)
                    .putLong("realtime_backoff_end_time_in_millis", backoffEnd.getTime()).apply();
        }
    }
}
