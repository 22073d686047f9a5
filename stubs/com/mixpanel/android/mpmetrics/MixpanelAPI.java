/*
 * Stand-in for the Mixpanel SDK (not served here): events and people properties are kept in
 * memory, in order, and nothing is sent.
 */
package com.mixpanel.android.mpmetrics;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MixpanelAPI {

    private static MixpanelAPI instance;

    public final List<Object> events = new ArrayList<>();
    public final Map<String, Object> superProperties = new LinkedHashMap<>();
    private final People people = new People();
    private String distinctId;

    /**
     * The context, token and flag are ignored, so every call gets one shared instance, whereas
     * Mixpanel keeps a separate instance for each token.
     */
    public static synchronized MixpanelAPI getInstance(Context context, String token, boolean trackAutomaticEvents) {
        if (instance == null) {
            instance = new MixpanelAPI();
        }
        return instance;
    }

    public synchronized void track(String eventName, JSONObject properties) {
        events.add(eventName);
        events.add(properties);
    }

    public void identify(String distinctId) {
        this.distinctId = distinctId;
    }

    public String getDistinctId() {
        return distinctId;
    }

    public synchronized void registerSuperPropertiesMap(Map<String, Object> properties) {
        superProperties.putAll(properties);
    }

    public People getPeople() {
        return people;
    }

    public static class People {
        public final Map<String, Object> properties = new LinkedHashMap<>();

        public synchronized void set(String name, Object value) {
            properties.put(name, value);
        }

        public synchronized void unset(String name) {
            properties.remove(name);
        }
    }
}
