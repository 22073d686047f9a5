/*
 * Reads the install-referrer broadcast sent by the Play Store and keeps any referral code it
 * carries. It checks the intent, its action and its extras, and returns early if any of them
 * fails. It then turns the referrer string into a Play Store details URL so the query can be
 * parsed, and saves a `referral_code` value to preferences. Finally it passes the same intent to
 * the Analytics campaign receiver.
 */
package get.lokal.localnews.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.analytics.CampaignTrackingReceiver;

import lokal.libraries.common.utils.PrefUtils;

import app.navigation.Logger;

public class ReferrerLibraryReceiver extends BroadcastReceiver {
    private static final String TAG = "debug_lokal : Referrer";

    @Override
    public void onReceive(final Context context, Intent intent) {

        Log.d(TAG, "onReceive() called with: context = [" + context + "], intent = [" + intent + "]");
        if (intent == null) {
            Logger.logi(TAG, "Intent is null");
            return;
        }
        if (!"com.android.vending.INSTALL_REFERRER".equals(intent.getAction())) {
            Logger.logi(TAG, "Wrong action! Expected: com.android.vending.INSTALL_REFERRER but was: " + intent.getAction());
            return;
        }
        Bundle extras = intent.getExtras();
        // Each early return skips both the preference write and the campaign-tracking call, so
        // nothing is recorded for a broadcast that is malformed or off-action.
        if (null == intent.getExtras()) {
            Logger.logi(TAG, "No data in intent");
            return;
        }
        final String referrer = extras.getString("referrer");
        if (referrer == null) {
            return;
        }
        // The referrer extra is a bare query string such as "utm_source=x&referral_code=AB12".
        // Putting a URL and "?" in front of it lets Uri.getQueryParameter parse it, so the code
        // below yields "AB12".
        String link = "https://play.google.com/store/apps/details?" + referrer;
        Logger.debug(TAG, "onReceive: [context, intent] " + link);
        Uri parseComplete = Uri.parse(link);
        String referralCode = parseComplete.getQueryParameter("referral_code");
        Logger.debug(TAG, "onReceive: referral code " + referralCode);
        // When the parameter is absent, any referral code stored earlier stays as it was.
        if (referralCode != null) {
            PrefUtils.putString(context, "referral_code", referralCode);
        }
        // Runs for every intent that passed the checks, whether or not a referral code was found.
        CampaignTrackingReceiver campaignTrackingReceiver = new CampaignTrackingReceiver();
        campaignTrackingReceiver.onReceive(context, intent);
    }
}
