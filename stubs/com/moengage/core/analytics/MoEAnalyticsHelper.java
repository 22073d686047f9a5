/*
 * Stand-in for the MoEngage SDK (engagement and push; not served here). It keeps what it is given in
 * memory and sends nothing.
 */
package com.moengage.core.analytics;

import android.content.Context;

import com.moengage.core.Properties;
import com.moengage.core.model.AppStatus;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class MoEAnalyticsHelper {

    public static final MoEAnalyticsHelper INSTANCE = new MoEAnalyticsHelper();

    public final Map<String, Object> userAttributes = new LinkedHashMap<>();
    public final List<Object> events = new ArrayList<>();
    public AppStatus appStatus;

    private MoEAnalyticsHelper() {
    }

    /**
     * The context and appId are ignored, so all app ids share one attribute map, whereas MoEngage
     * uses the app id to choose its SDK instance.
     */
    public synchronized void setUserAttribute(Context context, String name, Object value, String appId) {
        userAttributes.put(name, value);
    }

    public void setUniqueId(Context context, String uniqueId, String appId) {
        setUserAttribute(context, "USER_ATTRIBUTE_UNIQUE_ID", uniqueId, appId);
    }

    public void setFullName(Context context, String fullName, String appId) {
        setUserAttribute(context, "USER_ATTRIBUTE_USER_NAME", fullName, appId);
    }

    public void setMobileNumber(Context context, String mobileNumber, String appId) {
        setUserAttribute(context, "USER_ATTRIBUTE_USER_MOBILE", mobileNumber, appId);
    }

    public void setAppStatus(Context context, AppStatus status) {
        appStatus = status;
    }

    public synchronized void trackEvent(Context context, String eventName, Properties properties, String appId) {
        events.add(eventName);
        events.add(properties);
    }
}
