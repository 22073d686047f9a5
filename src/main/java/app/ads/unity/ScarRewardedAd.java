/*
 * Keeps a RewardedAd together with an h_2 listener and one load callback and one reward callback,
 * each created once when the instance is built. Getters hand those same callback objects to
 * callers. setListener stores an AdLoadListener, replacing any earlier one.
 */
package app.ads.unity;

import app.ads.scar.AdLoadListener;

import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.unity3d.scar.adapter.common.h_2;

/**
 * Holds rewarded-ad callbacks and listeners; the callbacks only implement what the SDK requires,
 * so they forward no events to the listeners.
 */
public class ScarRewardedAd {
   private h_2 adapterListener;
   private AdLoadListener listener;
   private RewardedAdLoadCallback loadCallback = new RewardedAdLoadCallback() {
   };
   private RewardedAd rewardedAd;
   private RewardedAdCallback rewardedCallback = new RewardedAdCallback() {
      @Override
      public void onUserEarnedReward(RewardItem reward) {
      }
   };

   public ScarRewardedAd(RewardedAd rewardedAd, h_2 adapterListener) {
      this.rewardedAd = rewardedAd;
      this.adapterListener = adapterListener;
   }

   /**
    * The same callback instance comes back on every call, because the field is assigned only in
    * its initializer.
    */
   public RewardedAdLoadCallback getLoadCallback() {
      return this.loadCallback;
   }

   public RewardedAdCallback getRewardedCallback() {
      return this.rewardedCallback;
   }

   public void setListener(AdLoadListener listener) {
      this.listener = listener;
   }
}
