// Stand-in for Crashlytics' uncaught-exception handler: whether a crash is being handled right now.
package crashes;

import java.util.concurrent.atomic.AtomicBoolean;

public final class CrashHandler {
    public final AtomicBoolean handlingCrash = new AtomicBoolean();
}
