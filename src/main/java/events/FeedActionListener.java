package events;

import android.view.View;

import com.google.android.gms.ads.nativead.NativeCustomFormatAd;

import lokal.libraries.common.api.datamodels.ads.Ad;
import lokal.libraries.common.api.datamodels.ads.AdMobNativeAd;
import lokal.libraries.common.api.datamodels.featured.FeaturedPost;
import payloads.ClickAction;

/** The job feed's ad, featured-post, tooltip, playback and list-state events. */
public interface FeedActionListener {
    void onClickShareAdVideo(int position, Ad ad, boolean isMessaging);

    void onFeedRefreshed();

    void onBannerAdClicked(int positionFromStart, int positionInChunk, NativeCustomFormatAd customFormatAd, String clickUrl);

    void onCustomAdImpression(int appPos, NativeCustomFormatAd customFormatAd);

    void onShowTooltip(View anchor, View target, int anchorId);

    void onItemsRendered();

    void onClickWebviewAdButton(int position, Ad ad, ClickAction action);

    void onClickFeaturedPost(int position, FeaturedPost featuredPost, boolean shouldOpen);

    void onAdMobAdClicked(AdMobNativeAd ad);

    void onClickAdVideo(int position, Ad ad, String cardType);

    void onClickBannerAd(int position, Ad ad, boolean isCardClicked);

    void onFeaturedPostVisible(int position, int subPosition, FeaturedPost featuredPost);

    void onAutoplayStateChanged(boolean enabled);

    void onClickShareAdCard(int cardPosition, Ad ad, View view, boolean share);

    void onPlaybackStateChanged(boolean playing);

    void onClickStopAdDownload(int position, Ad ad);
}
