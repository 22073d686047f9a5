/*
 * Stand-in for the MoEngage SDK (engagement and push; not served here). It keeps what it is given in
 * memory and sends nothing.
 */
package com.moengage.pushbase;

import com.moengage.pushbase.push.PushMessageListener;

public final class MoEPushHelper {

    private static final MoEPushHelper instance = new MoEPushHelper();

    public PushMessageListener messageListener;

    private MoEPushHelper() {
    }

    public static MoEPushHelper getInstance() {
        return instance;
    }

    public void registerMessageListener(PushMessageListener listener) {
        messageListener = listener;
    }
}
