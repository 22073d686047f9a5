/*
 * Stand-in for the MoEngage SDK (engagement and push; not served here). It keeps what it is given in
 * memory and sends nothing.
 */
package com.moengage.core;

import android.content.Context;

public final class MoESdkStateHelper {

    private static boolean enabled;

    private MoESdkStateHelper() {
    }

    public static boolean isSdkEnabled() {
        return enabled;
    }

    public static void enableSdk(Context context) {
        enabled = true;
    }
}
