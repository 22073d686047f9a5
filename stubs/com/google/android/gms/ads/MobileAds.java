// Stand-in for the Google Mobile Ads SDK (not served): records what it is given and never has an ad to show.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import java.util.Collections;

public class MobileAds {
    private static boolean initialized;

    public static boolean isInitialized() {
        return initialized;
    }

    /** Completes on the main thread with no mediation adapters. */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        initialized = true;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() ->
                    listener.onInitializationComplete(new InitializationStatus(Collections.emptyMap())));
        }
    }
}
