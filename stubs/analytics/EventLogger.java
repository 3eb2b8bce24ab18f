// Stand-in for the analytics connector that Crashlytics logs its events through.
package analytics;

import android.os.Bundle;

public interface EventLogger {
    void logEvent(String origin, String name, Bundle params);
}
