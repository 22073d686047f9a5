/*
 * Ad lifecycle callbacks for feed slots: slot changes, loads, custom-format loads and clicks,
 * request failures, native ad readiness, clicks, impressions, view clicks and removal. Every
 * method is a no-op by default. Some methods take a list position and others an adapter position,
 * so implementers must check which one each receives.
 */
package app.feed.events;

import android.view.View;

import com.google.android.gms.ads.nativead.NativeCustomFormatAd;

import app.ads.loading.ActionEvent;
import app.models.FeedItem;
import lokal.libraries.common.api.datamodels.ads.Ad;
import lokal.libraries.common.api.datamodels.ads.AdMobNativeAd;

public interface AdListener2 {

    default void onAdSlotChanged(int positionInList, int adapterPosition, FeedItem adItem) {

    }

    default void onAdLoaded(int positionInList, Ad ad, boolean refreshCount) {
    }

    default void onAdCustomFormatClicked(int positionInList, int adapterPosition
            , NativeCustomFormatAd nativeCustomFormatAd, String assetName) {
    }

    default void onAdCustomFormatLoaded(int position, NativeCustomFormatAd customFormatAd) {
    }

    /**
     * A failure is keyed by adapter position and carries the Ad with the ActionEvent of the
     * request.
     */
    default void onAdRequestFailed(int positionInAdapter, Ad ad, ActionEvent event) {
    }

    default void onNativeAdReady(AdMobNativeAd nativeAd) {

    }

    default void onAdClicked(int position, Ad ad, String url) {
    }

    default void onAdImpression(int adapterPosition, Ad ad, boolean hasSentImpression) {
    }

    default  void onAdViewClicked(int index, Ad ad, View view, boolean isFirst){

    }

    default void onAdRemoved(int positionInAdapter, Ad ad) {
    }

}
