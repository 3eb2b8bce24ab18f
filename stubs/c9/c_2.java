// Stand-in for Firebase Remote Config under the short names the app calls (c() instance,
// d() string, b() flag, f() fetch, a() activate as a task, c the config executor).
package c9;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import w5.p;

public final class c_2 extends FirebaseRemoteConfig {
    public final Executor c = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "remote-config");
        t.setDaemon(true);
        return t;
    });
    private p fetchTask;

    public c_2() {
    }

    public static c_2 c() {
        return (c_2) getInstance();
    }

    public String d(String key) {
        return getString(key);
    }

    public boolean b(String key) {
        return getBoolean(key);
    }

    /** Starts a fetch on the config executor. */
    public synchronized p f() {
        fetchTask = i3.f_2.h(this::fetch, c);
        return fetchTask;
    }

    /**
     * Activates what the last fetch brought; the single config thread runs it after that fetch.
     * The result tells whether values changed.
     */
    public synchronized p a() {
        if (fetchTask == null) f();
        return i3.f_2.h(this::activate, c);
    }
}
