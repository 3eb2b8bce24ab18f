package x1;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessaging;

import w5.a_2;
import w5.e_2;
import w5.p;

/**
 * Stand-in for Firebase messaging's task callbacks. Kind 29 subscribes the finished messaging
 * task's instance to the remote-config push topic, kind 27 passes on the bound service's
 * status, kind 3 logs a finished subscription.
 */
public final class c_2 implements a_2, e_2 {
    public static final String CONFIG_TOPIC = "PUSH_RC";
    public final int kind;

    public c_2(int kind) {
        this.kind = kind;
    }

    @Override
    public Object t(p task) {
        if (kind == 29) {
            ((FirebaseMessaging) task.i()).subscribeToTopic(CONFIG_TOPIC);
            return CONFIG_TOPIC;
        }
        return task.i();
    }

    @Override
    public void onSuccess(Object result) {
        Log.d("FirebaseMessaging", "Subscribed to topic " + result);
    }
}
