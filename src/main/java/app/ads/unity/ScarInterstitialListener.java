/*
 * Bridges GMS AdListener callbacks to a g_2 listener. The single AdListener built in the
 * constructor forwards click, close, load and open events to it. On load, it also notifies the
 * AdLoadListener given through setDelegate, if one is set. ScarInterstitialAd installs
 * getAdListener on its ad and sets the delegate on each load.
 */
package app.ads.unity;

import app.ads.scar.AdLoadListener;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.unity3d.scar.adapter.common.g_2;

public class ScarInterstitialListener {
   private AdListener adListener;
   private g_2 adapterListener;
   private AdLoadListener delegate;
   private InterstitialAd interstitialAd;

   public ScarInterstitialListener(InterstitialAd interstitialAd, g_2 adapterListener) {
      // The anonymous listener reads adapterListener through the outer instance when an event
      // fires. Assigning that field after this line therefore works, provided no event arrives
      // during construction.
      this.adListener = new AdListener() {
         @Override
         public void onAdClicked() {
            ScarInterstitialListener.this.adapterListener.onAdClicked();
         }

         @Override
         public void onAdClosed() {
            ScarInterstitialListener.this.adapterListener.onAdClosed();
         }

         @Override
         public void onAdLoaded() {
            ScarInterstitialListener.this.adapterListener.onAdLoaded();
            // The delegate is null until setDelegate runs, and in that case only adapterListener
            // hears about the load.
            if (ScarInterstitialListener.this.delegate != null) {
               ScarInterstitialListener.this.delegate.onAdLoaded();
            }

         }

         @Override
         public void onAdOpened() {
            ScarInterstitialListener.this.adapterListener.onAdOpened();
         }
      };
      this.interstitialAd = interstitialAd;
      this.adapterListener = adapterListener;
   }

   public AdListener getAdListener() {
      return this.adListener;
   }

   public void setDelegate(AdLoadListener delegate) {
      this.delegate = delegate;
   }
}
