// Stand-in for Play services' TaskExecutors: the executor that runs task listeners on the main thread.
package tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class LocationApiKeys {
    public static final Executor MAIN_THREAD = command -> new Handler(Looper.getMainLooper()).post(command);

    private LocationApiKeys() {
    }
}
