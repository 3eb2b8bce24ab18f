// Stand-in for Crashlytics' analytics event logger: records the events it is given in memory.
package analytics;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class AnalyticsEventLogger implements EventLogger {
    public final List<Bundle> events = new ArrayList<>();

    @Override
    public synchronized void logEvent(String origin, String name, Bundle params) {
        Bundle event = new Bundle(params);
        event.putString("_origin", origin);
        event.putString("_name", name);
        events.add(event);
    }
}
