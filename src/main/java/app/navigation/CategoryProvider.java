/*
 * Ad and featured-content helpers for category feeds. They set per-category ad visibility, read ad
 * settings from the "ads_config" JSON preference, and route clicks on ads, featured posts and
 * action events to URI, phone, internal-link or category handlers. An ad click first reports the
 * click to the server asynchronously and then opens its target. Both steps share one UTC
 * timestamp.
 */
package app.navigation;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.google.android.gms.ads.nativead.NativeCustomFormatAd;

import get.lokal.localjobs.R;
import get.lokal.localnews.classifiedservice.JobsActivity;

import lokal.libraries.common.api.datamodels.ads.Ad;
import lokal.libraries.common.api.datamodels.categories.Category;
import lokal.libraries.common.api.datamodels.featured.FeaturedPost;

import org.json.JSONObject;

import app.ads.loading.ActionEvent;
import app.analytics4.AdsPlacementType;
import app.analytics4.ArticleAdType;
import app.analytics4.InterstitialEligibility;
import app.env.AppContext;
import app.media.DateFormatter;
import app.media.DeeplinkUtils;
import app.media.DeviceInfoUtils;
import app.media.IntentUtils;
import app.network2.LokalApiRepository;
import callbacks.ResultCallback;
import filters.CategoryFilter;
import lokal.libraries.common.utils.PrefUtils;

public class CategoryProvider {
    /**
     * Builds an InterstitialEligibility for the category-feed placement and stores its
     * shouldShowAds result on the category. A null category still builds the eligibility, with id
     * -1 and no config, but is returned as null with nothing set.
     */
    public static Category attachCategoryShare(Context context, Category category) {
        InterstitialEligibility interstitialEligibility = new InterstitialEligibility(context, AdsPlacementType.CATEGORY_FEED, category != null ? category.getId() : -1, ArticleAdType.FEED, category != null ? category.getCategoryConfig() : null);
        if (category != null) {
            category.setShowAds(interstitialEligibility.shouldShowAds());
        }
        return category;
    }

    public static Category getDefaultCategory(Context context) {
        // Builds the default category from the jobs id, title and English id resources, then
        // passes it through attachCategoryShare so its ad flag is set.
        return attachCategoryShare(context, new Category(context.getResources().getInteger(R.integer.jobs_id), context.getResources().getString(R.string.job_title), context.getResources().getString(R.string.jobs_id_eng)));
    }

    public static int getNumExternalAdsLoadCategoryFeed() {
        // An empty default makes new JSONObject throw. Both a missing preference and a missing key
        // therefore fall back to 2. For example, {"num_external_ads_load_category_feed":4} gives
        // 4.
        String str = PrefUtils.getStringOrDefault(AppContext.INSTANCE.getApplication(), "ads_config", "");
        int i;
        try {
            i = new JSONObject(str).getInt("num_external_ads_load_category_feed");
        } catch (Exception e) {
            e.printStackTrace();
            i = 2;
        }
        return i;
    }

    /**
     * The ad object is only checked for null; the URL alone decides what opens.
     */
    public static void openExternalAdUrl(Context context, NativeCustomFormatAd nativeCustomFormatAd, String str) {
        if (nativeCustomFormatAd == null || str == null) {
            return;
        }
        IntentUtils.openUri(context, str);
    }

    public static void handleAdClick(Context context, Ad ad, int i, Category category) {
        if (ad == null) {
            return;
        }
        // Location id and "lokal_id" are read here for the deeplink; updateAdStatus reads them
        // again itself.
        String locationId = DeviceInfoUtils.getLocationId(context);
        String string = PrefUtils.getString(context, "lokal_id");
        String currentTimeUtcString = DateFormatter.getCurrentTimeUtcString();
        // The click is reported before any target opens, so it is sent even for link types that
        // open nothing.
        updateAdStatus(context, ad, i, category, currentTimeUtcString);
        int linkType = ad.getLinkType();
        // Link types: 1 opens a deeplink built with location, user id, ad id and click time; 2
        // opens the ad URI; 3 dials; 5 opens advertiser feedback. Any other type, such as 4, is
        // only reported.
        if (linkType == 1) {
            IntentUtils.openUri(context, DeeplinkUtils.buildAdsDeeplink(ad.getCustomLink(), locationId, string, ad.getId(), currentTimeUtcString));
        } else if (linkType == 2) {
            IntentUtils.openAdUri(context, ad.getCustomLink());
        } else if (linkType == 3) {
            IntentUtils.dialPhone(context, ad.getCustomLink());
        } else if (linkType == 5) {
            IntentFactory.openAdvertiserFeedback(context, ad.getCustomLink(), 5);
        }
    }

    public static void handleFeaturedPostClick(Activity activity, FeaturedPost featuredPost, CategoryFilter cf) {
        if (featuredPost == null || activity == null) {
            return;
        }
        // Link types: 1 opens the URI externally, 2 is handled as an internal link, 3 dials it, 4
        // shows the category from the custom object. Other types and null URIs do nothing.
        int linkType = featuredPost.getLinkType();
        if (linkType != 1) {
            if (linkType != 2) {
                if (linkType != 3) {
                    if (linkType == 4 && featuredPost.getCustomObj() != null) {
                        IntentFactory.showCategory(activity, featuredPost.getCustomObj());
                    }
                } else if (featuredPost.getUri() != null) {
                    IntentUtils.dialPhone(activity, featuredPost.getUri());
                }
            } else if (featuredPost.getUri() != null) {
                try {
                    Uri parse = Uri.parse(featuredPost.getUri());
                    // A URI whose second-to-last path segment is "category", opened from
                    // JobsActivity, selects that category in the filter instead of navigating. For
                    // example, ".../category/12" calls selectCategory(12). A URI with fewer than
                    // two segments is opened as an internal link.
                    if (parse.getPathSegments().size() >= 2 && parse.getPathSegments().get(parse.getPathSegments().size() - 2).equals("category") && (activity instanceof JobsActivity)) {
                        if (cf != null) {
                            try {
                                // A non-numeric last segment shows an "Invalid category" toast. A
                                // null filter means a category URI does nothing.
                                cf.onFilterSelected(Integer.parseInt(parse.getLastPathSegment()));
                            } catch (NumberFormatException e) {
                                Logger.showToast(activity, "Invalid category");
                            }
                        }
                    } else {
                        IntentUtils.openInternalUri(activity, featuredPost.getUri());
                    }
                } catch (Exception e2) {
                    Logger.logError("debug_app : AdsUtils", e2.getMessage());
                }
            }
        } else if (featuredPost.getUri() != null) {
            IntentUtils.openUri(activity, featuredPost.getUri());
        }
    }

    public static void handleDeepLinkAction(Context context, ActionEvent actionEvent) {
        // Only a non-empty action with String data is handled. The action name then picks the
        // handler, and unknown names are ignored.
        if (actionEvent == null || TextUtils.isEmpty(actionEvent.getAction()) || actionEvent.getData() == null || !(actionEvent.getData() instanceof String)) {
            return;
        } else {
            String action = actionEvent.getAction();
            switch (action) {
                case "action":
                    IntentFactory.openActionIfResolvable(context, (String) actionEvent.getData());
                    break;
                case "external_url":
                    IntentUtils.openUri(context, (String) actionEvent.getData());
                    break;
                case "internal_uri":
                    IntentUtils.openInternalUri(context, (String) actionEvent.getData());
                    break;
                case "call":
                    IntentUtils.dialPhone(context, (String) actionEvent.getData());
                    break;
                default:
                    break;
            }
        }
    }

    public static boolean isAdMobOnNotificationOpenEnabled(Context context) {
        // Unlike the numeric setting above, this falls back to true when the JSON or key is
        // missing, so AdMob loading stays on by default.
        String str = PrefUtils.getStringOrDefault(context, "ads_config", "");
        boolean z;
        try {
            z = new JSONObject(str).getBoolean("load_admob_ads_on_notification_open");
        } catch (Exception e) {
            e.printStackTrace();
            z = true;
        }
        Logger.logDebug("debug_app : AdsUtils", "initializeAdMobInBackgroundThread: " + z);
        return z;
    }

    /**
     * Sends the ad id, location, "lokal_id", the int i unchanged, the category id (empty when the
     * category is null) and the caller's timestamp. The callbacks only log, so a failed report
     * never reaches the caller.
     */
    public static void updateAdStatus(Context context, Ad ad, int i, Category category, String str) {
        String locationId = DeviceInfoUtils.getLocationId(context);
        String string = PrefUtils.getString(context, "lokal_id");
        LokalApiRepository.getInstance().updateAd2(ad.getId(), locationId, string, i, category == null ? "" : String.valueOf(category.getId()), str, new ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                Logger.logDebug("debug_app : AdsUtils", "updateAd: onSuccess: " + response);
            }

            @Override
            public void onError(String response) {
                Logger.logError("debug_app : AdsUtils", "updateAd: onError: " + response);
            }

            @Override
            public void onFailure(String response) {
                Logger.logError("debug_app : AdsUtils", "updateAd: onFailure: " + response);
            }
        });
    }

}
