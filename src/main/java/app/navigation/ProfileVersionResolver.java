/*
 * Reads feature flags and A/B variant values from stored preferences and turns them into booleans,
 * ints or strings for callers. Boolean flags fall back to false when the context is null or the
 * key is unset. Numeric variants are stored as strings and fall back to 0 when they do not parse.
 * Location-gated features compare the device's location id from DeviceInfoUtils against a stored
 * set of location ids. Some flags also require a check in NetworkStateUtils.
 */
package app.navigation;

import android.content.Context;

import app.media.DebugLog;
import app.media.DeviceInfoUtils;
import app.media.NetworkStateUtils;
import jobs.seeker.ui.ProfileVersion;
import lokal.libraries.common.utils.PrefUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class ProfileVersionResolver {
    /**
     * Fallback set for isClassifiedListingVisible when "job_listing_locations" is not stored. A
     * new set is built on every call, so a caller cannot change a shared copy.
     */
    private static HashSet<String> defaultJobLocations() {
        return new HashSet<>(Arrays.asList("1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "48", "56", "57", "58", "59", "81", "82", "83", "84", "85", "86", "87", "88", "89", "90", "91", "114", "147", "148", "149", "150"));
    }

    /**
     * The stored string, which may be absent, goes unchanged to ProfileVersion.from; this method
     * does no null or format handling itself.
     */
    public static ProfileVersion getJobSeekerMandatoryProfileVariant(Context context) {
        return ProfileVersion.from(PrefUtils.getString(context, "job_seeker_mandatory_profile_variant"));
    }

    /** Any profile flow after the first one. */
    public static boolean isNewProfileVersion(Context context) {
        return getJobSeekerMandatoryProfileVariant(context) != ProfileVersion.PROFILE_V1;
    }

    /**
     * The stored value is a string with default "0". For example, "3" gives 3, while a non-numeric
     * value such as "v2" throws, is caught, and gives 0.
     */
    public static int getNotificationVersion(Context context) {
        String str = PrefUtils.getStringOrDefault(context, "notification_ui_version", "0");
        int i;
        try {
            i = Integer.parseInt(str);
        } catch (Exception e) {
            e.printStackTrace();
            i = 0;
        }
        DebugLog.logDebug("debug_app : ABTestUtils", "getNotificationVersion: variant: " + i);
        return i;
    }

    public static int getRecommendationType(Context context) {
        String str = PrefUtils.getStringOrDefault(context, "recommendation_type", "0");
        int i;
        try {
            // Integer.valueOf(...).intValue() parses exactly like parseInt, so the fallback
            // behaviour matches getNotificationVersion.
            i = Integer.valueOf(str).intValue();
        } catch (Exception e) {
            e.printStackTrace();
            i = 0;
        }
        DebugLog.logDebug("debug_app : ABTestUtils", "getRecommendationType: " + i);
        return i;
    }

    /**
     * A null context returns an empty string instead of the stored or default URL.
     */
    public static String getSampleUploadUrl(Context context) {
        if (context == null) {
            return "";
        }
        return PrefUtils.getStringOrDefault(context, "sample_upload_url", "https://counters-dev.example/");
    }

    /**
     * Same parse-with-fallback-to-0 rule as getNotificationVersion, but nothing is logged.
     */
    public static int getWhatsappArticleShareVariant(Context context) {
        String str = PrefUtils.getStringOrDefault(context, "whatsapp_article_share_variant", "0");
        int i;
        try {
            i = Integer.parseInt(str);
        } catch (Exception e) {
            e.printStackTrace();
            i = 0;
        }
        return i;
    }

    /**
     * A null context returns false before preferences are read, and an unset key also gives false.
     * The other boolean flag getters below follow the same pattern.
     */
    public static boolean isAfterCallFeedbackEnabled(Context context) {
        if (context == null) {
            return false;
        }
        return PrefUtils.getBooleanOrDefault(context, "enable_after_call_feedback", false);
    }

    public static boolean isBatchingActive(Context context) {
        if (context == null) {
            return false;
        }
        return PrefUtils.getBooleanOrDefault(context, "is_batching_active", false);
    }

    /**
     * True only when the stored location set, or the built-in default set if none is stored,
     * contains "-3" or this device's location id. A stored empty set gives false.
     */
    public static boolean isClassifiedListingVisible(Context context) {
        String locationId = DeviceInfoUtils.getLocationId(context);
        Set<String> set = PrefUtils.getStringSetOrDefault(context, "job_listing_locations", defaultJobLocations());
        boolean z = false;
        if (set != null && !set.isEmpty()) {
            Iterator<String> it = set.iterator();
            while (it.hasNext()) {
                String next = it.next();
                if (next != null) {
                    if (next.equals("-3")) {
                        z = true;
                        break;
                    }
                    // z is overwritten for each non-null entry, but the loop breaks on the first
                    // match. It therefore ends true only on a match; otherwise the last comparison
                    // leaves it false. Null entries are skipped.
                    z = locationId.equals(next);
                    if (z) {
                        break;
                    }
                }
            }
        }
        DebugLog.logDebug("debug_app : ABTestUtils", "isClassifiedListingVisible: " + z);
        return z;
    }

    public static boolean isGoogleRatingActive(Context context) {
        if (context == null) {
            return false;
        }
        return PrefUtils.getBooleanOrDefault(context, "is_google_rating_active", false);
    }

    /**
     * Three gates must all pass: NetworkStateUtils must allow the check, "invalid_action_list"
     * must be a non-empty stored set, and it must contain the given action string.
     */
    public static boolean isActionInvalid(Context context, String str) {
        if (!NetworkStateUtils.shouldCheckInvalidActions(context)) {
            return false;
        }
        Set<String> set = PrefUtils.getStringSet(context, "invalid_action_list");
        if (set == null || set.isEmpty()) {
            return false;
        }
        return set.contains(str);
    }

    public static boolean isJobsBatchingActive(Context context) {
        if (context == null) {
            return false;
        }
        return PrefUtils.getBooleanOrDefault(context, "is_jobs_batching_active", false);
    }

    /**
     * Returns a boxed Boolean; the false literals are autoboxed.
     */
    public static Boolean isNewTaggingEnabled(Context context) {
        if (context == null) {
            return false;
        }
        return PrefUtils.getBooleanOrDefault(context, "enable_new_tagging", false);
    }

    public static Boolean isNewCardShareConfigEnabled(Context context) {
        if (context == null) {
            return false;
        }
        // Any exception from the preference read is caught and reported as false.
        try {
            return Boolean.valueOf(PrefUtils.getBooleanOrDefault(context, "is_new_card_share_config_enabled", false));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean isNextCardPreviewActive(Context context) {
        if (context == null) {
            return false;
        }
        // The && short-circuits, so canPreviewNextCard runs only when the stored flag is true.
        return PrefUtils.getBoolean(context, "is_next_card_preview_active") && NetworkStateUtils.canPreviewNextCard(context);
    }

    public static boolean isTypeformEnabled(Context context) {
        if (context == null) {
            return false;
        }
        return PrefUtils.getBooleanOrDefault(context, "enable_typeform", false);
    }

    /**
     * Verified users never get UGC. For others, an unset "ugc_feature_locations" falls back to an
     * empty set, so the result is false.
     */
    public static boolean shouldShowUgc(Context context) {
        return !PrefUtils.getBooleanOrDefault(context, "is_verified_user", false) && isInLocations(context, "ugc_feature_locations", null);
    }

    /**
     * A null default set is replaced by an empty one, so an unset preference key means the device
     * is in no listed location.
     */
    public static boolean isInLocations(Context context, String str, HashSet<String> hashSet) {
        if (hashSet == null) {
            hashSet = new HashSet<>();
        }
        String locationId = DeviceInfoUtils.getLocationId(context);
        Set<String> stringSetOrDefault = PrefUtils.getStringSetOrDefault(context, str, hashSet);
        // "-3" in the stored set matches every location
        return stringSetOrDefault != null && (stringSetOrDefault.contains("-3") || stringSetOrDefault.contains(locationId));
    }

    /**
     * Exceptions from reading the flag give false.
     */
    public static boolean isNewArticleScrollCardEnabled(Context context) {
        try {
            return PrefUtils.getBoolean(context, "is_new_article_scroll_card_enabled");
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
