/*
 * Shows AdMob native ads with item type 999 as feed cards. isForViewType picks them out,
 * onCreateViewHolder inflates a holder with recycling turned off, and onBindViewHolder fills it
 * only on full binds. The holder puts the headline, or else the call-to-action text, into one text
 * view and registers that view in both roles. It loads the ad's main bitmap or first image URL
 * into ivBlurView and attaches the media. Last, it hands the ad to the NativeAdView and records it
 * as shown.
 */
package app.ads.nativead;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.gms.ads.nativead.NativeAd;

import ads.AdEventsKt;

import app.binding3.NativeAdCardBinding;

import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate;

import app.media.ImageLoader;

import app.models.FeedItem;

import app.navigation.Logger;

import app.tracking.AdTracker;

import holders.BaseViewHolder;

import get.lokal.localjobs.R;

import java.util.List;

import lokal.libraries.common.api.datamodels.ads.AdMobNativeAd;

public class AdMobCategoryNativeAdAdapter extends AbsListItemAdapterDelegate<AdMobNativeAd, FeedItem, AdMobCategoryNativeAdAdapter.AdMobCategoryViewHolder> {
   private static final String TAG = "debug_app : " + AdMobCategoryNativeAdAdapter.class.getSimpleName();
   private final Context context;

   public AdMobCategoryNativeAdAdapter(Context context) {
      this.context = context;
   }

   @Override
   protected boolean isForViewType(FeedItem item, List<FeedItem> items, int position) {
      boolean matches;
      // The instanceof test rejects other FeedItem classes that carry type 999, and it guarantees
      // the later cast to AdMobNativeAd. AdMobRecommendationAdapter tests exactly the same
      // condition.
      if (item instanceof AdMobNativeAd && item.getType() == 999) {
         matches = true;
      } else {
         matches = false;
      }

      return matches;
   }

   @Override
   protected void onBindViewHolder(AdMobNativeAd ad, AdMobCategoryNativeAdAdapter.AdMobCategoryViewHolder holder, List<Object> payloads) {
      Logger.debug(TAG, "onBindViewHolder: ");
      // A non-empty payload list is a partial update and is skipped. The card keeps its current
      // binding, and the ad is neither re-registered nor tracked as shown again.
      if (payloads.isEmpty()) {
         holder.setDataOnView(ad);
      }

   }

   @Override
   protected AdMobCategoryNativeAdAdapter.AdMobCategoryViewHolder onCreateViewHolder(ViewGroup parent) {
      Logger.debug(TAG, "onCreateViewHolder: ");
      AdMobCategoryNativeAdAdapter.AdMobCategoryViewHolder holder = new AdMobCategoryNativeAdAdapter.AdMobCategoryViewHolder(parent.getContext(), LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_admob_native_ad_category, parent, false));
      // With recycling off, the holder stays out of the shared pool, so a card that already has a
      // native ad attached is not handed to another ad's item.
      holder.setIsRecyclable(false);
      return holder;
   }

   static class AdMobCategoryViewHolder extends BaseViewHolder<AdMobNativeAd> {
      private final NativeAdCardBinding binding;
      private final Context context;
      private final AdTracker tracker;

      public AdMobCategoryViewHolder(Context context, View view) {
         super(context, view);
         this.context = context;
         // The tracker is taken once per holder from the AdTracker singleton and reused on each
         // bind.
         this.tracker = AdTracker.getInstance();
         this.binding = NativeAdCardBinding.bind(view);
      }

      @Override
      public void setDataOnView(AdMobNativeAd ad) {
         StringBuilder message = new StringBuilder();
         message.append("setDataOnView : ");
         message.append(ad);
         Logger.debug("debug_app : AdMobNativeAdViewHolder", message.toString());
         NativeAd nativeAd = ad.getNativeAd();
         if (nativeAd.getHeadline() != null) {
            this.binding.tvAdCta.setText(nativeAd.getHeadline());
            NativeAdCardBinding binding = this.binding;
            binding.adView.setHeadlineView(binding.tvAdCta);
         }

         if (nativeAd.getCallToAction() != null) {
            // The call-to-action text goes into the view only when there is no headline, but the
            // view is registered as the call-to-action view in both cases. For example, headline
            // "A" with CTA "B" shows "A", and the view is registered as both headline and
            // call-to-action view.
            if (nativeAd.getHeadline() == null) {
               this.binding.tvAdCta.setText(nativeAd.getCallToAction());
            }

            NativeAdCardBinding binding = this.binding;
            binding.adView.setCallToActionView(binding.tvAdCta);
         }

         if (nativeAd.getHeadline() == null && nativeAd.getCallToAction() == null) {
            // GONE only when both texts are missing; the view is never set visible again here,
            // which is safe only because holders are not recycled.
            this.binding.tvAdCta.setVisibility(View.GONE);
         }

         // The backdrop and the MediaView are set only when media content exists. A main image
         // that is not a BitmapDrawable falls back to the first image URL. If neither is
         // available, ivBlurView is left untouched.
         if (nativeAd.getMediaContent() != null) {
            Drawable mainImage = nativeAd.getMediaContent().getMainImage();
            if (mainImage instanceof BitmapDrawable) {
               Bitmap bitmap = ((BitmapDrawable)mainImage).getBitmap();
               ImageLoader.loadBitmapWithTransform(this.context, bitmap, this.binding.ivBlurView, R.drawable.placeholder_image_posts);
            } else if (!nativeAd.getImages().isEmpty() && nativeAd.getImages().get(0) != null) {
               Uri uri = nativeAd.getImages().get(0).getUri();
               Context viewContext = this.context;
               String url;
               // A null URI is passed on as a null URL instead of being dereferenced.
               if (uri == null) {
                  url = null;
               } else {
                  url = uri.toString();
               }

               ImageLoader.loadBlurredImage(viewContext, url, this.binding.ivBlurView, R.drawable.placeholder_image_posts);
            }

            NativeAdCardBinding binding = this.binding;
            binding.adView.setMediaView(binding.mediaView);
            this.binding.mediaView.setImageScaleType(ImageView.ScaleType.FIT_CENTER);
            this.binding.mediaView.setMediaContent(nativeAd.getMediaContent());
         }

         // setNativeAd comes after every asset view is registered, because the ad view links its
         // asset views to the ad at this call.
         this.binding.adView.setNativeAd(nativeAd);
         AdEventsKt.ignoreAdLoaded(ad);
         // This runs on every full bind, so binding the same holder again reports the ad as shown
         // again.
         this.tracker.trackAdShown(this.context, ad);
      }

      @Override
      public void onBindViews(View view) {
      }
   }
}
