/*
 * Receives Firebase Cloud Messaging pushes for the app. When a message's data payload contains a
 * CONFIG_STATE key, onMessageReceived sets the boolean CONFIG_STALE to true in the default shared
 * preferences, where other code can read it. onDeletedMessages chains work onto the
 * FirebaseMessaging instance's task.
 */
package org.calrera;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;
import java.util.Objects;

import android.preference.PreferenceManager;

import w5.i_2;
import w5.m_2;
import w5.p;

public class RemoteConfigPushService extends FirebaseMessagingService {

    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {
        remoteMessage.getFrom();

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Objects.toString(remoteMessage.getData());
        }

        Map<String, String> data = remoteMessage.getData();

        // Only the key's presence matters, and its value is ignored. The flag is set here but
        // never cleared, and apply() saves the edit asynchronously without reporting failure.
        if (data.containsKey("CONFIG_STATE")) {
            getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(this), MODE_PRIVATE).edit().putBoolean("CONFIG_STALE", true).apply();
        }
    }

    @Override
    public final void onDeletedMessages() {
        // Firebase calls this when the server has dropped messages that were waiting for this
        // device.
        FirebaseMessaging instance = FirebaseMessaging.getInstance();
        // Chains a continuation onto the messaging task, run on the main thread executor
        p task = instance.h;
        x1.c_2 continuation = new x1.c_2(29);
        f5.a_2 executor = i_2.a;
        p result = new p();
        task.b.g(new m_2(executor, continuation, result));
        task.r();
    }
}
