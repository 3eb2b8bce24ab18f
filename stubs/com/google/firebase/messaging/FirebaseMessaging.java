package com.google.firebase.messaging;

import java.util.LinkedHashSet;
import java.util.Set;

import n7.FirebaseApp;
import w5.p;

/**
 * Stand-in for FirebaseMessaging: no server; topic subscriptions are kept in memory. h is the
 * task that hands out the instance for topic work.
 */
public final class FirebaseMessaging {
    private static FirebaseMessaging instance;
    public final FirebaseApp app;
    public final p h = new p();
    public final Set<String> topics = new LinkedHashSet<>();

    private FirebaseMessaging(FirebaseApp app) {
        this.app = app;
        h.setResult(this);
    }

    public static synchronized FirebaseMessaging getInstance(FirebaseApp app) {
        if (instance == null) {
            instance = new FirebaseMessaging(app);
        }
        return instance;
    }

    public static FirebaseMessaging getInstance() {
        return getInstance(FirebaseApp.getInstance());
    }

    public void subscribeToTopic(String topic) {
        synchronized (topics) {
            topics.add(topic);
        }
    }
}
