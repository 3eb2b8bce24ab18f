// Stand-in for Firebase Remote Config's task that applies new settings to the instance.
package c9;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.concurrent.Callable;

public final class a_2 implements Callable<Object> {
    public final FirebaseRemoteConfig config;
    public final d_2 settings;

    public a_2(int kind, FirebaseRemoteConfig config, d_2 settings) {
        this.config = config;
        this.settings = settings;
    }

    @Override
    public Object call() {
        config.fetchTimeoutSeconds = settings.a;
        config.minimumFetchIntervalSeconds = settings.b;
        return null;
    }
}
