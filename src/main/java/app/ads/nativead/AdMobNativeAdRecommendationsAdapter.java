/*
 * Shows AdMob native ads with item type 995 using views looked up by id in a recommendation
 * layout. The delegate selects these items, creates holders with recycling off, and binds only
 * when there are no payloads. The holder fills the title, shows or hides the call-to-action
 * button, and attaches media with center cropping. It then registers the ad on the NativeAdView
 * and reports it shown.
 */
package app.ads.nativead;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import ads.AdEventsKt;

import app.tracking.AdTracker;

import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate;

import app.models.FeedItem;

import app.navigation.Logger;

import holders.BaseViewHolder;

import get.lokal.localjobs.R;

import java.util.List;

import lokal.libraries.common.api.datamodels.ads.AdMobNativeAd;

public class AdMobNativeAdRecommendationsAdapter extends AbsListItemAdapterDelegate<AdMobNativeAd, FeedItem, AdMobNativeAdRecommendationsAdapter.AdMobRecommendationViewHolder> {
   /**
    * Holders get this context rather than the parent's, so trackAdShown receives the context
    * passed to the constructor.
    */
   public Context context;

   public AdMobNativeAdRecommendationsAdapter(Context context) {
      this.context = context;
   }

   @Override
   protected boolean isForViewType(FeedItem item, List<FeedItem> items, int position) {
      boolean matches;
      // Type 995 keeps these items apart from the type-999 native ads matched by the other two
      // delegates in this package.
      if (item instanceof AdMobNativeAd && item.getType() == 995) {
         matches = true;
      } else {
         matches = false;
      }

      return matches;
   }

   @Override
   protected void onBindViewHolder(AdMobNativeAd ad, AdMobRecommendationViewHolder holder, List<Object> payloads) {
      // Partial updates are ignored, so the ad is not rebound or counted as shown a second time.
      if (payloads.isEmpty()) {
         holder.setDataOnView(ad);
      }

   }

   @Override
   protected AdMobRecommendationViewHolder onCreateViewHolder(ViewGroup parent) {
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_admanager_native_ad_recommendation, parent, false);
      AdMobRecommendationViewHolder holder = new AdMobRecommendationViewHolder(this.context, view);
      // Recycling is off, so a holder whose NativeAdView already holds an ad is never reused for a
      // different item.
      holder.setIsRecyclable(false);
      return holder;
   }

   public static class AdMobRecommendationViewHolder extends BaseViewHolder<AdMobNativeAd> {
      TextView headlineView;
      private final Context context;
      Button callToActionView;
      MediaView mediaView;
      NativeAdView nativeAdView;

      /**
       * headlineView is the layout's title view, as in AdMobRecommendationAdapter.
       */
      public AdMobRecommendationViewHolder(Context context, View view) {
         super(context, view);
         this.context = context;
         // These casts require the inflated layout to contain ad_view, title, media_view and
         // action_btn as the cast types. A mismatch fails with a ClassCastException here. A
         // missing id gives null and fails at the first use in setDataOnView.
         this.nativeAdView = (NativeAdView)view.findViewById(R.id.ad_view);
         this.headlineView = (TextView)view.findViewById(R.id.title);
         this.mediaView = (MediaView)view.findViewById(R.id.media_view);
         this.callToActionView = (Button)view.findViewById(R.id.action_btn);
      }

      @Override
      public void setDataOnView(AdMobNativeAd ad) {
         NativeAd nativeAd = ad.getNativeAd();
         StringBuilder message = new StringBuilder();
         message.append("setDataOnView : ");
         message.append(ad);
         Logger.debug("debug_app : AdMobNativeAdRecommendationsDelegate", message.toString());
         // Without a headline, the title keeps whatever text it already has and is not registered
         // as the headline view.
         if (nativeAd.getHeadline() != null) {
            this.headlineView.setText(nativeAd.getHeadline());
            this.nativeAdView.setHeadlineView(this.headlineView);
         }

         if (nativeAd.getCallToAction() != null) {
            // VISIBLE when a call to action exists; otherwise INVISIBLE keeps its space in the
            // layout.
            this.callToActionView.setVisibility(View.VISIBLE);
            this.callToActionView.setText(nativeAd.getCallToAction());
            this.nativeAdView.setCallToActionView(this.callToActionView);
         } else {
            this.callToActionView.setVisibility(View.INVISIBLE);
         }

         // With no media content, the MediaView is not registered and keeps its earlier state.
         if (nativeAd.getMediaContent() != null) {
            this.nativeAdView.setMediaView(this.mediaView);
            this.mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
            this.mediaView.setMediaContent(nativeAd.getMediaContent());
         }

         // The ad is registered only after the asset views are set, because the NativeAdView links
         // them to the ad at this call.
         this.nativeAdView.setNativeAd(nativeAd);
         AdEventsKt.ignoreAdLoaded(ad);
         // The tracker singleton is fetched again on each bind, and each full bind logs one more
         // show.
         AdTracker.getInstance().trackAdShown(this.context, ad);
      }

      @Override
      public void onBindViews(View view) {
      }
   }
}
