/*
 * Stand-in for the MoEngage SDK (engagement and push; not served here). It keeps what it is given in
 * memory and sends nothing.
 */
package com.moengage.pushbase;

import android.content.Context;
import android.content.Intent;

import com.moengage.pushbase.push.PushMessageListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class MoEPushHelper {

    private static final MoEPushHelper instance = new MoEPushHelper();

    public PushMessageListener messageListener;
    public final List<Intent> clickedNotifications = new ArrayList<>();
    public final List<Map<String, String>> handledPayloads = new ArrayList<>();

    private MoEPushHelper() {
    }

    public static MoEPushHelper getInstance() {
        return instance;
    }

    public void registerMessageListener(PushMessageListener listener) {
        messageListener = listener;
    }

    public synchronized void logNotificationClick(Context context, Intent intent) {
        clickedNotifications.add(intent);
    }

    /** A MoEngage campaign says where it comes from under "push_from". */
    public boolean isFromMoEngagePlatform(Map<String, String> payload) {
        return payload != null && "moengage".equals(payload.get("push_from"));
    }

    /** A silent (data-only) MoEngage push carries this notification type. */
    public boolean isSilentPush(Map<String, String> payload) {
        return payload != null && "gcm_silentNotification".equals(payload.get("gcm_notificationType"));
    }

    public synchronized void handlePushPayload(Context context, Map<String, String> payload) {
        handledPayloads.add(payload);
    }
}
