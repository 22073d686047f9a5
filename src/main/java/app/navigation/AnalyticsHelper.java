/*
 * Builds the analytics parameter Bundle for one feed item according to its runtime type, then logs
 * the named event through the given AnalyticsEventsTracker with category, tag and service fields
 * added on top. The type checks in sendAnalyticsEvent run in sequence, and each match replaces the
 * bundle, so an item matching several checks ends up with the last matching branch's bundle. Ad
 * items also fire their impression URL through LokalApiRepository. AdMob native ads are logged
 * once per object, because a flag on the ad makes later calls return without logging.
 */
package app.navigation;

import android.os.Bundle;
import android.text.TextUtils;

import app.analytics2.AnalyticsEventBuilder;
import bundles.AnalyticsBundles;
import lokal.libraries.common.api.datamodels.ads.Ad;
import lokal.libraries.common.api.datamodels.ads.AdMobNativeAd;
import lokal.libraries.common.api.datamodels.bns.ClassifiedService;
import lokal.libraries.common.api.datamodels.categories.Category;
import lokal.libraries.common.api.datamodels.classifieds.Classified;
import lokal.libraries.common.api.datamodels.classifieds.PromotedJobsData;
import lokal.libraries.common.api.datamodels.featured.FeaturedData;
import lokal.libraries.common.api.datamodels.posts.Post;
import lokal.libraries.common.api.datamodels.posts.Tag;
import app.models.FeedItem;
import app.network2.LokalApiRepository;
import analytics.AnalyticsEventsTracker;

public class AnalyticsHelper {
    /**
     * A null category gives an empty Bundle, so the ad event then carries only the category, tag
     * and service fields that sendAnalyticsEvent adds afterwards.
     */
    private static Bundle buildCategoryBundle(Category category, int homePosition, int viewType, int position, String adSource) {
        if (category == null) {
            return new Bundle();
        }

        Bundle bundle = AnalyticsBundles.forAd(null, String.valueOf(viewType), String.valueOf(homePosition), String.valueOf(position), category.getName(), adSource);

        return bundle;
    }

    /**
     * Holds only view type, home position and item position, each converted with String.valueOf;
     * for example, viewType 3 becomes "3".
     */
    private static Bundle buildIdBundle(int homePosition, int viewType, int position) {
        Bundle bundle = new AnalyticsEventBuilder()
                .setViewType(String.valueOf(viewType))
                .setHomePosition(String.valueOf(homePosition))
                .setPosition(String.valueOf(position)).build();

        return bundle;
    }
    /**
     * The three position ints are passed to AnalyticsBundles.forClassified as strings, in the
     * order view type, home position, position.
     */
    private static Bundle buildClassifiedBundle(Classified classified, int homePosition, int viewType, int position) {
        Bundle bundle = AnalyticsBundles.forClassified(
                null,
                String.valueOf(viewType),
                String.valueOf(homePosition),
                String.valueOf(position));

        return bundle;
    }

    private static Bundle buildPostBundle(Post post, int homePosition, int viewType, int position) {
        Bundle bundle = AnalyticsBundles.forPost(null,
                String.valueOf(viewType),
                String.valueOf(homePosition),
                String.valueOf(position));

        // At home position 9 the image count and a "true"/"false" has-video flag are added. For
        // example, 2 images and 0 videos give "2" and "false". size() is called on both lists, so
        // neither may be null for posts at this position.
        if (homePosition == 9) {
            bundle = AnalyticsBundles.withMediaInfo(bundle, String.valueOf(post.getImages().size()), post.getVideos().size() == 0 ? "false" : "true", null);
        }
        return bundle;


    }

    /**
     * Returns without a network call when the ad, its tracking object or its URL is null or empty.
     * Otherwise it passes the URL and method type to markImpression.
     */
    public static void trackAdImpression(Ad ad) {
        if (ad == null || ad.getImpressionTracking() == null || TextUtils.isEmpty(ad.getImpressionTracking().getUrl())) {
            return;
        }

        LokalApiRepository.getInstance().markImpression(ad.getImpressionTracking().getUrl(), ad.getImpressionTracking().getMethodType());

    }

    /**
     * Chooses the bundle by the item's type, then wraps it with the category, tag and service
     * values. The tracker is not null-checked.
     */
    public static void sendAnalyticsEvent(AnalyticsEventsTracker analyticsEventsTracker, FeedItem feedItem, int homePosition, int viewType, int itemPosition, Tag tag, Category category, ClassifiedService classifiedService, String adSource, String event,String classifiedSource) {
        // This stays the result when feedItem matches none of the checks below, including a null
        // feedItem, because instanceof is false for null.
        Bundle bundle = new Bundle();
        if (feedItem instanceof Post) {
            bundle = buildPostBundle((Post) feedItem, homePosition, viewType, itemPosition);
        }
        if (feedItem instanceof Ad) {
            bundle = buildCategoryBundle(category, homePosition, viewType, itemPosition, adSource);
            // The impression is sent on every call for Ad items; no already-tracked flag is
            // checked in this branch.
            trackAdImpression((Ad) feedItem);
        }
        if (feedItem instanceof Classified) {
            // Classified items of type 1019 or 1020 get the ID-only bundle and never receive
            // classifiedSource.
            if(feedItem.getType() == 1019 || feedItem.getType() == 1020){
                bundle = buildIdBundle(homePosition,viewType,itemPosition);
            }else{
                bundle = buildClassifiedBundle((Classified) feedItem,homePosition,viewType,itemPosition);
                // The "source" key is written only for a non-null, non-empty classifiedSource, so
                // an empty string leaves it absent.
                if(null != classifiedSource && !classifiedSource.isEmpty()){
                    bundle.putString("source", classifiedSource);
                }
            }
        }

        // Featured and promoted-jobs items carry view type and home position but no item position.
        if (feedItem instanceof FeaturedData || feedItem instanceof PromotedJobsData) {
           bundle = new AnalyticsEventBuilder()
                   .setViewType(String.valueOf(viewType))
                   .setHomePosition(String.valueOf(homePosition))
                   .build();
        }

        if ((feedItem instanceof AdMobNativeAd)) {
            AdMobNativeAd admobAd = ((AdMobNativeAd) feedItem);
            // each native ad is reported only once
            if (admobAd.isImpressionTracked()) {
                return;
            }

            // The flag is set before the bundle is built and logged. A second call with the same
            // object therefore returns above and logs nothing.
            admobAd.setImpressionTracked(true);

            bundle = new AnalyticsEventBuilder()
                    .setViewType(String.valueOf(viewType))
                    .setCategoryName(category == null ? null : category.getName())
                    .setAdUnitId(admobAd.getPlacement())
                    .setAdType(admobAd.getLabel())
                    .setAdSource(adSource)
                    .build();
        }

        // The type-specific bundle is merged through setBundle. Each null category, tag or service
        // contributes null values, and category and service ids are turned into strings with
        // String.valueOf.
        analyticsEventsTracker.logEvent(event,new AnalyticsEventBuilder()
                .setBundle(bundle)
                .setCategoryId(category == null ? null : String.valueOf(category.getId()))
                .setCategoryName(category == null ? null : category.getName())
                .setTagName(tag == null ? null : tag.getName())
                .setServiceName(classifiedService == null ? null : classifiedService.getName())
                .setServiceId(classifiedService == null ? null : String.valueOf(classifiedService.getId()))
                .build()
        );

    }

}
