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

public final class MoEPushHelper {

    private static final MoEPushHelper instance = new MoEPushHelper();

    public PushMessageListener messageListener;
    public final List<Intent> clickedNotifications = new ArrayList<>();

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
}
