/*
 * Shows AdMob native ads with item type 999 using a generated view binding for a recommendation
 * layout. The delegate selects the items, creates holders with recycling off, and binds only on
 * full updates. Binding sets the title and the call-to-action button and attaches center-cropped
 * media. It then registers the ad with the binding's NativeAdView and reports the show through
 * AdTracker.
 */
package app.ads.nativead;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.gms.ads.nativead.NativeAd;

import ads.AdEventsKt;

import app.tracking.AdTracker;

import app.binding3.NativeAdContentBinding;

import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate;

import app.models.FeedItem;

import app.navigation.Logger;

import holders.BaseViewHolder;

import get.lokal.localjobs.R;

import java.util.List;

import lokal.libraries.common.api.datamodels.ads.AdMobNativeAd;

public class AdMobRecommendationAdapter extends AbsListItemAdapterDelegate<AdMobNativeAd, FeedItem, AdMobRecommendationAdapter.AdMobRecommendationViewHolder> {
   public Context context;

   public AdMobRecommendationAdapter(Context context) {
      this.context = context;
   }

   @Override
   protected boolean isForViewType(FeedItem item, List<FeedItem> items, int position) {
      boolean matches;
      // AdMobCategoryNativeAdAdapter accepts exactly the same items, type 999 instances of
      // AdMobNativeAd.
      if (item instanceof AdMobNativeAd && item.getType() == 999) {
         matches = true;
      } else {
         matches = false;
      }

      return matches;
   }

   @Override
   protected void onBindViewHolder(AdMobNativeAd ad, AdMobRecommendationAdapter.AdMobRecommendationViewHolder holder, List<Object> payloads) {
      // A non-empty payload list means a partial update, and it leaves the ad's binding and show
      // tracking unchanged.
      if (payloads.isEmpty()) {
         holder.setDataOnView(ad);
      }

   }

   @Override
   protected AdMobRecommendationAdapter.AdMobRecommendationViewHolder onCreateViewHolder(ViewGroup parent) {
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_admob_native_ad_recommendation, parent, false);
      AdMobRecommendationAdapter.AdMobRecommendationViewHolder holder = new AdMobRecommendationAdapter.AdMobRecommendationViewHolder(this.context, view);
      // Recycling is turned off, so each holder stays tied to the ad it was bound with instead of
      // going back to the pool.
      holder.setIsRecyclable(false);
      return holder;
   }

   public static class AdMobRecommendationViewHolder extends BaseViewHolder<AdMobNativeAd> {
      private final AdTracker analytics;
      private final NativeAdContentBinding binding;
      private final Context context;

      public AdMobRecommendationViewHolder(Context context, View view) {
         super(context, view);
         this.analytics = AdTracker.getInstance();
         this.context = context;
         // bind looks up the layout's views once, and every later access goes through this
         // binding.
         this.binding = NativeAdContentBinding.bind(view);
      }

      @Override
      public void setDataOnView(AdMobNativeAd ad) {
         NativeAd nativeAd = ad.getNativeAd();
         StringBuilder message = new StringBuilder();
         message.append("setDataOnView : ");
         message.append(ad);
         Logger.debug("debug_app : AdMobNativeAdRecommendationsDelegate", message.toString());
         // With no headline, the title is neither changed nor registered as the headline view.
         if (nativeAd.getHeadline() != null) {
            this.binding.title.setText(nativeAd.getHeadline());
            NativeAdContentBinding binding = this.binding;
            binding.adView.setHeadlineView(binding.title);
         }

         if (nativeAd.getCallToAction() != null) {
            // VISIBLE with CTA text; otherwise INVISIBLE keeps the layout height stable.
            this.binding.actionBtn.setVisibility(View.VISIBLE);
            this.binding.actionBtn.setText(nativeAd.getCallToAction());
            NativeAdContentBinding binding = this.binding;
            binding.adView.setCallToActionView(binding.actionBtn);
         } else {
            this.binding.actionBtn.setVisibility(View.INVISIBLE);
         }

         // Media is attached only when present, with CENTER_CROP scaling set before the content.
         if (nativeAd.getMediaContent() != null) {
            NativeAdContentBinding binding = this.binding;
            binding.adView.setMediaView(binding.mediaView);
            this.binding.mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
            this.binding.mediaView.setMediaContent(nativeAd.getMediaContent());
         }

         // setNativeAd follows all asset registrations, because the NativeAdView links the
         // registered views to the ad here.
         this.binding.adView.setNativeAd(nativeAd);
         AdEventsKt.ignoreAdLoaded(ad);
         // Each full bind reports the ad as shown once more.
         this.analytics.trackAdShown(this.context, ad);
      }

      @Override
      public void onBindViews(View view) {
      }
   }
}
