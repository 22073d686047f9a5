// Stand-in for Google Analytics' install-campaign receiver (play-services-analytics, not served): there is no
// Analytics service here, so the INSTALL_REFERRER broadcast handed on to it is not reported anywhere.
package com.google.android.gms.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class CampaignTrackingReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
