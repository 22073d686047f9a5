/*
 * Stand-in for Firebase Crashlytics (a crash-reporting service that can't be had here). It keeps what it is
 * given in memory, in order, and sends nothing.
 */
package com.google.firebase.crashlytics;

import java.util.ArrayList;
import java.util.List;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    public final List<Throwable> recorded = new ArrayList<>();
    public final List<String> logs = new ArrayList<>();
    public String userId;

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public synchronized void recordException(Throwable throwable) {
        recorded.add(throwable);
    }

    public synchronized void log(String message) {
        logs.add(message);
    }

    public void setUserId(String id) {
        userId = id;
    }
}
