/*
 * Loads and shows an interstitial through the GMS InterstitialAd. The constructor creates the ad
 * for the config's unit id and pairs it with a ScarInterstitialListener. loadWithRequest attaches
 * that listener and the caller's load listener before starting the load. show displays the ad only
 * once it reports loaded.
 */
package app.ads.unity;

import android.app.Activity;
import android.content.Context;

import app.ads.scar.AdConfig;
import app.ads.scar.AdLoadListener;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.query.QueryInfo;
import com.unity3d.scar.adapter.common.g_2;

public class ScarInterstitialAd extends ScarAdLoader {
   private InterstitialAd interstitialAd;
   private ScarInterstitialListener interstitialListener;

   public ScarInterstitialAd(Context context, QueryInfo queryInfo, AdConfig config, com.unity3d.scar.adapter.common.d_2 errorHandler, g_2 adapterListener) {
      super(context, config, queryInfo, errorHandler);
      this.interstitialAd = new InterstitialAd(this.context);
      this.interstitialAd.setAdUnitId(this.listener.getAdUnitId());
      this.interstitialListener = new ScarInterstitialListener(this.interstitialAd, adapterListener);
   }

   @Override
   public void loadWithRequest(AdLoadListener loadListener, AdRequest request) {
      // The listener and delegate are set before loadAd so that a load completion reaches both.
      // Each new load replaces the delegate, so only the latest caller is notified.
      this.interstitialAd.setAdListener(this.interstitialListener.getAdListener());
      this.interstitialListener.setDelegate(loadListener);
      this.interstitialAd.loadAd(request);
   }

   @Override
   public void show(Activity activity) {
      // When the ad has not finished loading, show calls handleError with b_2.a applied to the
      // config instead of showing anything.
      if (this.interstitialAd.isLoaded()) {
         this.interstitialAd.show();
      } else {
         this.errorHandler.handleError(com.unity3d.scar.adapter.common.b_2.a(this.listener));
      }
   }
}
