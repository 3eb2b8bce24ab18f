package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

/**
 * Stand-in for FirebaseMessagingService: each intent it is started with is delivered as a
 * RemoteMessage built from the intent's extras, or as deleted messages.
 */
public abstract class FirebaseMessagingService extends Service {

    public abstract void onMessageReceived(RemoteMessage remoteMessage);

    public abstract void onDeletedMessages();

    public final void a(Intent intent) {
        if ("deleted_messages".equals(intent.getStringExtra("message_type"))) {
            onDeletedMessages();
            return;
        }
        Bundle extras = intent.getExtras();
        onMessageReceived(new RemoteMessage(extras != null ? extras : new Bundle()));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            a(intent);
        }
        stopSelfResult(startId);
        return START_NOT_STICKY;
    }

    /** Messages arrive through started intents only. */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
