/*
 * Logs that a native ad was shown in a list: the "ad_impression" ads event (AdEventsKt), labelled
 * with the ad's label and placement, from the AdMob native ads of the list adapters.
 */
package app.tracking;

import android.content.Context;

import ads.AdEventsKt;
import lokal.libraries.common.api.datamodels.ads.AdMobNativeAd;

public class AdTracker {
    private static final AdTracker INSTANCE = new AdTracker();

    public static AdTracker getInstance() {
        return INSTANCE;
    }

    public void trackAdShown(Context context, AdMobNativeAd ad) {
        AdEventsKt.logSourcedEvent(context, "ad_impression", ad.getLabel(), ad.getPlacement(), null,
                ad.getType(), "", -1, ad.getDuration(), "ad_mob_ads", null);
    }
}
