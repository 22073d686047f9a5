/*
 * Stand-in for Firebase Cloud Messaging's message (a service that can't be had here): the string
 * extras of a bundle make its data map; "google.priority" and "google.original_priority" give its
 * priorities.
 */
package com.google.firebase.messaging;

import android.os.Bundle;
import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    public static final int PRIORITY_UNKNOWN = 0;
    public static final int PRIORITY_HIGH = 1;
    public static final int PRIORITY_NORMAL = 2;

    private final Bundle bundle;
    private Map<String, String> data;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    /** One map for the message, as FCM's: a value put into it is read back by later calls. */
    public Map<String, String> getData() {
        if (data != null) {
            return data;
        }
        data = new HashMap<>();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value instanceof String && !key.startsWith("google.")) {
                data.put(key, (String) value);
            }
        }
        return data;
    }

    public int getPriority() {
        return priority(bundle.getString("google.priority"));
    }

    public int getOriginalPriority() {
        return priority(bundle.getString("google.original_priority"));
    }

    private static int priority(String value) {
        if ("high".equals(value)) return PRIORITY_HIGH;
        if ("normal".equals(value)) return PRIORITY_NORMAL;
        return PRIORITY_UNKNOWN;
    }
}
