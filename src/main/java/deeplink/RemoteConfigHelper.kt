/*
 * Copies feature settings from the shared Firebase Remote Config instance into the app's
 * preference store, so later readers can get them through PrefUtils without touching the remote
 * config. The constructor sets up the instance before any value is read: it picks a minimum fetch
 * interval from the device language and registers defaults from an XML resource.
 * bindFirebaseConfig then runs a long series of separate runSafely blocks. Each block reads one
 * parameter as plain text, a boolean, a number, a JSON object or a JSON array, and writes one or
 * more preference entries. Afterwards it stamps a sync time and reports success or failure as a
 * FeedEventPayload chosen from errorCount. It then either passes its callback on to
 * bindFirebaseLocaleConfig or clears fetchInProgress, the only other mutable state.
 * Fetches start from initFirebaseConfig2 (throttled to one per 90 minutes, skipped while one is
 * running), initFirebaseLocaleConfig2, or fetchLatestConfig, which activates the fetched values and
 * binds the locale keys through bindFirebaseLocaleConfig when they were asked for.
 */
package deeplink

import android.content.Context
import callbacks.ResultCallback
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.ads.loading.FeedEventPayload
import app.analytics4.FeatureFlag
import app.analytics4.WhatsappRedirectionAbTest
import app.navigation.Logger
import lokal.libraries.common.utils.FontUtils
import lokal.libraries.common.utils.PrefUtils
import org.json.JSONArray
import org.json.JSONObject
import org.greenrobot.eventbus.EventBus
import analytics.AnalyticsEventsTracker
import app.analytics2.AnalyticsEventBuilder
import com.google.firebase.crashlytics.FirebaseCrashlytics
import lokal.libraries.common.api.architecture.AppExecutors
import local.notification.LocalNotificationScheduler

/**
 * Holds the Context used for every preference write and a reference to the remote config
 * singleton. The constructor must finish before bindFirebaseConfig runs, because it is what
 * requests the fetch settings and defaults that the reads depend on.
 */
class RemoteConfigHelper(private val context: Context) {

    /**
     * Assigned once in init from FirebaseRemoteConfig.getInstance(). Every helper instance
     * therefore shares the same process-wide config object and its active values, and settings
     * applied through one instance apply to all of them.
     */
    private val remoteConfig: FirebaseRemoteConfig
    /**
     * Cleared at the end of bindFirebaseConfig, but only when no callback was passed. When a
     * callback is passed, the flag is left as it is and control moves on to
     * bindFirebaseLocaleConfig.
     */
    private var fetchInProgress = false
    /**
     * Reset to zero at the start of each bindFirebaseConfig pass and compared with 10 after the
     * last block. A value of 10 or more selects REMOTE_CONFIG_FAILURE and anything lower selects
     * REMOTE_CONFIG_SUCCESS. The count belongs to this instance, so two helpers keep separate
     * counts.
     */
    private var errorCount = 0

    /**
     * Configures the remote config before anything reads from it. The fetch interval depends on
     * the device language, and the XML defaults supply values for parameters that have no fetched
     * value.
     */
    init {
        // Zero is kept only when FontUtils.getLanguage returns exactly "en"; any other string
        // raises it to 3600 seconds. Example: "en" gives 0, so every fetch may go to the server,
        // while "hi" gives 3600, so fetches within an hour can be answered from the cache. The
        // check is plain string equality, so "EN" or "en-IN" counts as non-English.
        var cacheExpirationTime: Long = 0
        val locale = FontUtils.getSelectedLanguage(context, true)
        if (locale != "en") {
            cacheExpirationTime = 3600
        }
        // getInstance returns the default-app singleton rather than building a new config. This
        // assignment has to come before the settings calls below, because they act on this field.
        remoteConfig = FirebaseRemoteConfig.getInstance()
        // setMinimumFetchIntervalInSeconds limits how often a fetch actually contacts the backend.
        // Requests made inside the interval are served from the locally cached values.
        val configSettings =
            FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(cacheExpirationTime)
                .build()
        // setConfigSettingsAsync and setDefaultsAsync both return tasks that are not awaited here.
        // The settings and defaults are therefore applied in the background after the constructor
        // returns.
        remoteConfig.setConfigSettingsAsync(configSettings)
        // Defaults come from an XML resource. A getString, getBoolean or getDouble call on a key
        // with no fetched value falls back to that key's entry in this file.
        remoteConfig.setDefaultsAsync(get.lokal.localjobs.R.xml.remote_config_defaults)
    }

    /**
     * Logs the name of the current thread, which is the only record of which thread ran the bind.
     * It then starts bindFirebaseLocaleConfig with no callback, so none of the general settings in
     * bindFirebaseConfig are touched on this path.
     */
    private fun runBindOnThread() {
        Logger.logDebug("debug_acme : RemoteConfigHelper", "run() called " + Thread.currentThread().name)
        bindFirebaseLocaleConfig(null)
    }

    /**
     * Reads whatever values the shared instance has activated and writes each one into PrefUtils
     * under a fixed key; this method starts no fetch itself. Each setting group is its own
     * runSafely lambda, so a throw inside a group ends that lambda at the failing line and later
     * lines in it do not run. The callback is never invoked here. It is only forwarded to
     * bindFirebaseLocaleConfig after all groups and the status event.
     */
    private fun bindFirebaseConfig(callbacks: ResultCallback<String>?) {
        // Starts the count from zero so the end-of-pass check reflects this pass alone, not
        // leftovers from an earlier call on the same instance.
        errorCount = 0
        Logger.logDebug("debug_acme : RemoteConfigHelper", "bindFirebaseConfig() called with: callbacks = [$callbacks]")
        // One Gson instance and one type token serve every array group below. Both are created
        // fresh on each call.
        val gson = Gson()
        // The anonymous TypeToken subclass keeps the generic argument at runtime, so fromJson
        // yields a List<String> rather than a raw list. Every putStringSet call below receives
        // such a list.
        val setType = object : TypeToken<List<String>>() {}.type
        // The first group covers a top-level array and an array nested inside another object. Both
        // writes share this one lambda and therefore one failure path.
        runSafely {
            // JSONArray is built first, so text that is not a JSON array throws here before
            // anything is written. Its toString output is what Gson then parses. Example: the text
            // ["a","b"] becomes the list a, b.
            val sanghamLocations =
                JSONArray(remoteConfig.getString("sangham_feature_locations"))
            // This write happens before the sangham_config lookup below. If that lookup throws,
            // the location set is already updated while the microlocation set keeps its earlier
            // value.
            PrefUtils.putStringSet(
                context,
                "sangham_feature_locations",
                gson.fromJson(sanghamLocations.toString(), setType)
            )

            // get microlocations list for sangham
            val sanghamConfig =
                JSONObject(remoteConfig.getString("sangham_config"))
            // The nested value is read with getString, which in org.json turns a nested array into
            // its JSON text; JSONArray then parses that text back. The field can therefore be
            // either a real nested array or a string that holds array text.
            val sanghamMicoLocationList = JSONArray(
                sanghamConfig.getString(
                    "sangham_feature_microlocation_list"
                )
            )
            PrefUtils.putStringSet(
                context,
                "sangham_feature_microlocation_list",
                gson.fromJson(sanghamMicoLocationList.toString(), setType)
            )
        }
        // Stored as the raw string with no parsing. Malformed content passes through unchanged,
        // and any format check is left to whoever reads this preference.
        runSafely {
            val lokalServicesLocations =
                remoteConfig.getString("lokal_services_locations")
            PrefUtils.putString(
                context,
                "lokal_services_locations",
                lokalServicesLocations
            )
        }
        // The boolean is written on every pass. The stored flag therefore follows the active
        // remote value, or the XML default when nothing was fetched.
        runSafely {
            val perfDisableRemoteConfig =
                remoteConfig.getBoolean("perf_disable")
            PrefUtils.putBoolean(context, "perf_disable", perfDisableRemoteConfig)
        }
        // Read as text and converted with toInt, so it must be a plain integer string. "2" stores
        // 2, but "2.0" or text with spaces makes toInt throw, and nothing is written for this key.
        runSafely {
            val locationExpandMode =
                remoteConfig.getString(
                    "location_expand_mode"
                )
            PrefUtils.putInt(
                context, "location_expand_mode",
                locationExpandMode.toInt()
            )
        }
        runSafely {
            val isFixedActionBar =
                remoteConfig.getBoolean("is_fixed_action_bar")
            PrefUtils.putBoolean(
                context, "is_fixed_action_bar",
                isFixedActionBar
            )
        }
        runSafely {
            val isRightShareButtons =
                remoteConfig.getBoolean("is_right_share_buttons")
            PrefUtils.putBoolean(
                context, "is_right_share_buttons",
                isRightShareButtons
            )
        }
        // The parenthesised runSafely({ ... }) form passes the same kind of lambda as the
        // trailing-lambda form used elsewhere; the two spellings behave identically.
        runSafely({
            val categoryRedDotPosition =
                remoteConfig.getString("category_red_dot_position")
            PrefUtils.putString(
                context, "category_red_dot_position",
                categoryRedDotPosition
            )
        })
        runSafely {
            val isLeftShareButtons =
                remoteConfig.getBoolean("is_left_stories_share_buttons")
            PrefUtils.putBoolean(
                context, "is_left_stories_share_buttons",
                isLeftShareButtons
            )
        }
        // Plain string parameters like this one are copied verbatim with no JSON parsing, so the
        // preference holds exactly the remote text.
        runSafely {
            val reportEvent =
                remoteConfig.getString("user_reporter_event")
            PrefUtils.putString(context, "user_reporter_event", reportEvent)
        }
        runSafely {
            val userJobEvent =
                remoteConfig.getString("user_tap_job_event")
            PrefUtils.putString(context, "user_tap_job_event", userJobEvent)
        }
        runSafely {
            val share =
                remoteConfig.getBoolean("is_share_app_active")
            PrefUtils.putBoolean(context, "is_share_app_active", share)
        }
        runSafely {
            val isLogJobEventActive =
                remoteConfig.getBoolean("log_job_ad_events")
            PrefUtils.putBoolean(context, "log_job_ad_events", isLogJobEventActive)
        }
        runSafely({
            val whatsappArticleShareVariant =
                remoteConfig.getString("whatsapp_article_share_variant")
            PrefUtils.putString(
                context, "whatsapp_article_share_variant",
                whatsappArticleShareVariant
            )
        })
        runSafely {
            val notificationUiVersion =
                remoteConfig.getString("notification_ui_version")
            PrefUtils.putString(
                context, "notification_ui_version",
                notificationUiVersion
            )
        }
        // Only one field of this JSON object is kept; any other fields in it are ignored.
        runSafely {
            val bottomNavCachingConfig =
                remoteConfig.getString("bottom_nav_caching_config")
            val jsonObject = JSONObject(bottomNavCachingConfig)
            // org.json getLong accepts a JSON number or a numeric string. A missing field throws
            // before putLong, so the previously stored timeout stays in place.
            val bottomNavApiTimeout =
                jsonObject.getLong("bottom_nav_api_timeout_ms")
            PrefUtils.putLong(
                context, "bottom_nav_api_timeout_ms",
                bottomNavApiTimeout
            )
        }
        runSafely({
            val recommendationType =
                remoteConfig.getString("recommendation_type")
            PrefUtils.putString(context, "recommendation_type", recommendationType)
        })
        runSafely({
            val referralLocation =
                remoteConfig.getString("referral_location")
            PrefUtils.putString(context, "referral_location", referralLocation)
        })
        runSafely({
            val isEditActive =
                remoteConfig.getBoolean("is_edit_active")
            PrefUtils.putBoolean(context, "is_edit_active", isEditActive)
        })
        runSafely({
            val isOtherLocationActive =
                remoteConfig.getBoolean("is_other_location_active")
            PrefUtils.putBoolean(
                context,
                "is_other_location_active",
                isOtherLocationActive
            )
        })
        runSafely({
            val isScreenShotBlockActive =
                remoteConfig.getBoolean("is_screenshot_block_active")
            PrefUtils.putBoolean(
                context,
                "is_screenshot_block_active",
                isScreenShotBlockActive
            )
        })
        runSafely({
            val isFollowFtueActive =
                remoteConfig.getBoolean("is_follow_ftue_active")
            PrefUtils.putBoolean(
                context, "is_follow_ftue_active",
                isFollowFtueActive
            )
        })
        runSafely({
            val isBulletinNotificationActive =
                remoteConfig.getBoolean("is_bulletin_notification_active")
            PrefUtils.putBoolean(
                context,
                "is_bulletin_notification_active",
                isBulletinNotificationActive
            )
        })
        // Only the call log flag is read from the permissions object; any other fields in it are
        // not stored.
        runSafely({
            val deviceRequiredPermissionsConfig =
                JSONObject(
                    remoteConfig.getString(
                        "device_required_permissions_config"
                    )
                )
            val isCallLogPermissionRequiredInJobs = deviceRequiredPermissionsConfig.getBoolean(
                "is_call_log_permission_required_in_jobs"
            )
            PrefUtils.putBoolean(
                context,
                "is_call_log_permission_required_in_jobs",
                isCallLogPermissionRequiredInJobs
            )
        })
        runSafely({
            val isGrouping = remoteConfig.getBoolean("is_notification_grouping_active")
            PrefUtils.putBoolean(context, "is_notification_grouping_active", isGrouping)
        })
        runSafely({
            val recommendationConfig =
                remoteConfig.getString("recommendations_config")
            PrefUtils.putString(
                context, "recommendations_config",
                recommendationConfig
            )
        })
        runSafely({
            val categoryNudgePosition =
                remoteConfig.getString("category_nudge_position")
            PrefUtils.putString(
                context, "category_nudge_position",
                categoryNudgePosition
            )
        })
        // Read as a double and truncated with toInt, so the fraction is dropped rather than
        // rounded. Example: 105.0 and 105.9 both store 105.
        runSafely({
            val minimumVersionCode =
                remoteConfig.getDouble("minimum_version_code").toInt()
            PrefUtils.putInt(context, "minimum_version_code", minimumVersionCode)
        })
        // Writes two preference keys from one object, in order: rating_limit first, then
        // feedback_tags. If feedback_tags is missing or is not an array, rating_limit has already
        // been updated and the tag set has not.
        runSafely({
            val ratingJson = JSONObject(remoteConfig.getString("rating"))
            val ratingLimit = ratingJson.getInt("rating_limit")
            PrefUtils.putInt(context, "rating_limit", ratingLimit)
            // Unlike the groups that call getString and re-parse, getJSONArray requires the field
            // to be an actual JSON array. A string that contains array text throws here.
            val valuesJsonArray = ratingJson.getJSONArray("feedback_tags")
            PrefUtils.putStringSet(
                context, "feedback_tags",
                gson.fromJson(valuesJsonArray.toString(), setType)
            )
        })
        // The top-level parameter itself must be a JSON array, not an object that wraps one.
        runSafely({
            val unpublishFeedbackArray =
                JSONArray(remoteConfig.getString("unpublish_feedback_key"))
            PrefUtils.putStringSet(
                context, "unpublish_feedback_key",
                gson.fromJson(unpublishFeedbackArray.toString(), setType)
            )
        })
        // This and the next several groups follow one pattern. Each parses the parameter as a
        // top-level JSON array of strings and stores the whole list under the parameter's own
        // name, replacing the previous set in full instead of merging with it.
        runSafely {
            val referralLocations =
                JSONArray(remoteConfig.getString("referral_locations"))
            PrefUtils.putStringSet(
                context, "referral_locations",
                gson.fromJson(referralLocations.toString(), setType)
            )
        }
        runSafely {
            // get comments locations list
            val commentsLocations =
                JSONArray(remoteConfig.getString("comments_locations"))
            PrefUtils.putStringSet(
                context, "comments_locations",
                gson.fromJson(commentsLocations.toString(), setType)
            )
        }
        runSafely {
            // get matrimonial locations list
            val matrimonyLocations =
                JSONArray(remoteConfig.getString("matrimonial_locations"))
            PrefUtils.putStringSet(
                context, "matrimonial_locations",
                gson.fromJson(matrimonyLocations.toString(), setType)
            )
        }
        runSafely {
            // Job Listing locations
            val jobListingLocations =
                JSONArray(remoteConfig.getString("job_listing_locations"))
            PrefUtils.putStringSet(
                context, "job_listing_locations",
                gson.fromJson(jobListingLocations.toString(), setType)
            )
        }
        runSafely {
            // get ugc locations list
            val ugcLocations =
                JSONArray(remoteConfig.getString("ugc_feature_locations"))
            PrefUtils.putStringSet(
                context, "ugc_feature_locations",
                gson.fromJson(ugcLocations.toString(), setType)
            )
        }
        // The parameter and preference names differ here. The object is
        // news_submission_form_config, but only its news_form_desc_max_limit field is stored,
        // under that field's name.
        runSafely {
            val newsDescMaxLimit =
                JSONObject(remoteConfig.getString("news_submission_form_config"))
            PrefUtils.putInt(
                context, "news_form_desc_max_limit",
                newsDescMaxLimit.getInt("news_form_desc_max_limit")
            )
        }
        //Feed Overflow actions
        runSafely({
            // A top-level array stored as a string set. The parse comes before the write, so an
            // invalid value leaves the earlier set untouched.
            val hideActionButtons =
                JSONArray(remoteConfig.getString("hide_action_buttons"))
            PrefUtils.putStringSet(
                context, "hide_action_buttons",
                gson.fromJson(hideActionButtons.toString(), setType)
            )
        })
        // Writes five preferences in sequence from one object, each right after its read. A field
        // missing part way through leaves the earlier keys updated and the later ones, such as
        // match_duration, at their old values.
        runSafely({

            // get cricket time limit
            val jsonObject = JSONObject(remoteConfig.getString("cricket_config"))
            // If cricket_config is not a JSON object or lacks the time limit, the group stops at
            // this first step and none of its five keys change.
            val cricketTimeLimit = jsonObject.getLong("cricket_time_limit")
            PrefUtils.putLong(
                context, "cricket_time_limit",
                cricketTimeLimit
            )

            // get is cricket active
            val isCricketActive = jsonObject.getBoolean("is_cricket_active")
            PrefUtils.putBoolean(
                context, "is_cricket_active",
                isCricketActive
            )
            val isCricketNotifActive =
                jsonObject.getBoolean("is_cricket_notification_active")
            PrefUtils.putBoolean(
                context, "is_cricket_notification_active",
                isCricketNotifActive
            )
            val isCricketInappActive =
                jsonObject.getBoolean("is_cricket_inapp_active")
            PrefUtils.putBoolean(
                context, "is_cricket_inapp_active",
                isCricketInappActive
            )
            val matchDuration = jsonObject.getInt("match_duration")
            PrefUtils.putInt(context, "match_duration", matchDuration)
        })
        // Writes two preferences from one object. The inactive-day limit is stored before the A/B
        // value is read, so a missing pull_notif_abtest_value leaves only the first one refreshed.
        runSafely {
            val pullNotificationConfig =
                JSONObject(remoteConfig.getString("pull_notification_config"))
            val maxInactiveDays =
                pullNotificationConfig.getInt("max_inactive_days_to_pull_notif")
            PrefUtils.putInt(
                context, "max_inactive_days_to_pull_notif",
                maxInactiveDays
            )

            // getString turns a non-string JSON value into its text, so a number here is stored as
            // its decimal string.
            val abTestValue = pullNotificationConfig.getString("pull_notif_abtest_value")
            PrefUtils.putString(context, "pull_notif_abtest_value", abTestValue)
        }
        runSafely {
            val slidingPanelConfig =
                JSONObject(remoteConfig.getString("sliding_panel_config"))
            val isSlidingPanelActive =
                slidingPanelConfig.getBoolean("is_sliding_panel_active")
            PrefUtils.putBoolean(
                context, "is_sliding_panel_active",
                isSlidingPanelActive
            )
        }
        // Besides copying values, this group decides whether to raise show_referral_badge. It does
        // so by comparing the remote FTUE version with the version stored on an earlier pass.
        runSafely {
            val referralFtueConfig =
                JSONObject(remoteConfig.getString("referral_ftue_config"))
            val visibility =
                referralFtueConfig.getBoolean("referral_badge_visibility")
            PrefUtils.putBoolean(context, "referral_badge_visibility", visibility)
            val text = referralFtueConfig.getString("referral_ftue_text")
            PrefUtils.putString(context, "referral_ftue_text", text)
            // Read before the new version is written below. It holds the version stored by the
            // previous pass that reached the final write, or PrefUtils' default for an absent key
            // if none has been stored yet.
            val versionPreference = PrefUtils.getInt(
                context,
                "referral_ftue_version"
            )
            val versionRemote =
                referralFtueConfig.getInt("referral_ftue_version")
            // Version 1 never raises the badge, whatever was stored before. Example: stored 2 and
            // remote 3 set show_referral_badge to true. On the next pass, remote 3 leaves it
            // alone, because 3 is not greater than 3.
            if (versionRemote != 1) {
                // Only sets the badge flag to true; nothing in this method ever clears it.
                if (versionRemote > versionPreference)
                    PrefUtils.putBoolean(context, "show_referral_badge", true)
            }
            // Written on every pass, even when the remote version is lower than the stored one.
            // Example: stored 5 and remote 3 store 3, so a later remote 4 counts as newer and
            // raises the badge again.
            PrefUtils.putInt(context, "referral_ftue_version", versionRemote)
        }
        runSafely {
            val submitButtonFtue =
                JSONObject(remoteConfig.getString("submit_button_ftue_config"))
            val submitButtonFtueStatus =
                submitButtonFtue.getBoolean("show_submit_button_ftue")
            PrefUtils.putBoolean(
                context, "show_submit_button_ftue",
                submitButtonFtueStatus
            )
        }
        runSafely {
            val bulletinLocations =
                JSONArray(remoteConfig.getString("bulletin_locations"))
            PrefUtils.putStringSet(
                context, "bulletin_locations",
                gson.fromJson(bulletinLocations.toString(), setType)
            )
        }
        runSafely {
            val groupchatLocations =
                JSONArray(remoteConfig.getString("groupchat_locations"))
            PrefUtils.putStringSet(
                context, "groupchat_locations",
                gson.fromJson(groupchatLocations.toString(), setType)
            )
        }
        runSafely {
            val explorelocations =
                JSONArray(remoteConfig.getString("explore_locations"))
            PrefUtils.putStringSet(
                context, "explore_locations",
                gson.fromJson(explorelocations.toString(), setType)
            )
        }
        // Reads and writes four keys alternately from one object, each written as soon as it is
        // read. A missing later field leaves the earlier keys updated.
        runSafely {
            val jsonObject =
                JSONObject(remoteConfig.getString("sticky_notification_config"))
            val isStickyNotificationActive =
                jsonObject.getBoolean("is_sticky_notification_active")
            PrefUtils.putBoolean(
                context, "is_sticky_notification_active",
                isStickyNotificationActive
            )
            val isStickyOngoing = jsonObject.getBoolean("is_sticky_ongoing")
            PrefUtils.putBoolean(context, "is_sticky_ongoing", isStickyOngoing)
            val notificationMaxCancelCount =
                jsonObject.getInt("notification_max_cancel_count")
            PrefUtils.putInt(
                context, "notification_max_cancel_count",
                notificationMaxCancelCount
            )
            val stickyTimeInterval =
                jsonObject.getInt("sticky_notification_time_interval")
            PrefUtils.putInt(
                context, "sticky_notification_time_interval",
                stickyTimeInterval
            )
        }
        // The largest in-app update group: one nested array and six scalar fields, written in the
        // order they are read. The location set is written first, so a failure on any later field
        // still leaves it refreshed.
        runSafely({
            val inAppUpdateConfig =
                JSONObject(remoteConfig.getString("inapp_update_config"))
            // Uses getString and then JSONArray, so the field may be a real nested array or a
            // string holding array text.
            val inappUpdateLocations =
                JSONArray(inAppUpdateConfig.getString("inapp_update_locations"))
            PrefUtils.putStringSet(
                context, "inapp_update_locations",
                gson.fromJson(inappUpdateLocations.toString(), setType)
            )
            val isInAppUpdateAllowed =
                inAppUpdateConfig.getBoolean("is_inapp_update_allowed")
            PrefUtils.putBoolean(context, "is_inapp_update_allowed", isInAppUpdateAllowed)
            val inappUpdateImpMaxLaunchCount =
                inAppUpdateConfig.getInt("inapp_update_imp_max_launch_count")
            PrefUtils.putInt(
                context, "inapp_update_imp_max_launch_count",
                inappUpdateImpMaxLaunchCount
            )
            val inappUpdateImpMaxLaunchTimeInterval =
                inAppUpdateConfig.getLong("inapp_update_imp_max_launch_time_interval")
            PrefUtils.putLong(
                context, "inapp_update_imp_max_launch_time_interval",
                inappUpdateImpMaxLaunchTimeInterval
            )
            val inappUpdateMaxLaunchCount =
                inAppUpdateConfig.getInt("inapp_update_max_launch_count")
            PrefUtils.putInt(
                context, "inapp_update_max_launch_count",
                inappUpdateMaxLaunchCount
            )
            val inappUpdateMaxLaunchTimeInterval =
                inAppUpdateConfig.getLong("inapp_update_max_launch_time_interval")
            PrefUtils.putLong(
                context, "inapp_update_max_launch_time_interval",
                inappUpdateMaxLaunchTimeInterval
            )
            val inappUpdateType = inAppUpdateConfig.getInt("inapp_update_type")
            PrefUtils.putInt(context, "inapp_update_type", inappUpdateType)
        })
        runSafely({
            val commentsConfig = JSONObject(remoteConfig.getString("comments_config"))
            val showCommentsInHomePage =
                commentsConfig.getBoolean("show_comments_in_home_screen")
            PrefUtils.putBoolean(
                context, "show_comments_in_home_screen",
                showCommentsInHomePage
            )
            val commentsLimit = commentsConfig.getInt("comments_limit")
            PrefUtils.putInt(context, "comments_limit", commentsLimit)
            val repliesLimit = commentsConfig.getInt("replies_limit")
            PrefUtils.putInt(context, "replies_limit", repliesLimit)
            val likesLimit = commentsConfig.getInt("likes_limit")
            PrefUtils.putInt(context, "likes_limit", likesLimit)
        })
        // Six service-enable flags and a list of blocked events, written one after another. The
        // blocked list comes last, so a bad blocked_events value does not stop the flags from
        // being stored.
        runSafely({
            val analyticsConfig =
                JSONObject(remoteConfig.getString("analytics_config"))
            val moEngageActive = analyticsConfig.getBoolean("is_moengage_active")
            PrefUtils.putBoolean(context, "is_moengage_active", moEngageActive)
            val mixpanelActive = analyticsConfig.getBoolean("is_mixpanel_active")
            PrefUtils.putBoolean(context, "is_mixpanel_active", mixpanelActive)
            val bugSnagActive = analyticsConfig.getBoolean("is_bugsnag_active")
            PrefUtils.putBoolean(context, "is_bugsnag_active", bugSnagActive)
            val amplitudeActive = analyticsConfig.getBoolean("is_amplitude_active")
            PrefUtils.putBoolean(context, "is_amplitude_active", amplitudeActive)
            val adjustActive = analyticsConfig.getBoolean("is_adjust_active")
            PrefUtils.putBoolean(context, "is_adjust_active", adjustActive)
            val segmentActive = analyticsConfig.getBoolean("is_segment_active")
            PrefUtils.putBoolean(context, "is_segment_active", segmentActive)
            // blocked_events may be a nested array or a string of array text. Its strings are
            // stored as a set under blocked_events.
            val blockedEvents =
                JSONArray(analyticsConfig.getString("blocked_events"))
            PrefUtils.putStringSet(
                context, "blocked_events",
                gson.fromJson(blockedEvents.toString(), setType)
            )
        })
        // Seven general flags, each written right after its read. Where a field is missing, the
        // field order decides how many of them get stored.
        runSafely({
            val generalConfig = JSONObject(remoteConfig.getString("general_config"))
            val isUserAppsUploadActive =
                generalConfig.getBoolean("is_user_apps_upload_active")
            PrefUtils.putBoolean(
                context, "is_user_apps_upload_active",
                isUserAppsUploadActive
            )
            val isExploreScrollActive =
                generalConfig.getBoolean("is_explore_scroll_active")
            PrefUtils.putBoolean(
                context, "is_explore_scroll_active",
                isExploreScrollActive
            )
            val isBackPressMainPage =
                generalConfig.getBoolean("is_back_press_to_main_page_active")
            PrefUtils.putBoolean(
                context, "is_back_press_to_main_page_active",
                isBackPressMainPage
            )
            val isGeneralShareActive = generalConfig.getBoolean("is_general_share_active")
            PrefUtils.putBoolean(
                context, "is_general_share_active",
                isGeneralShareActive
            )
            val isNewRecommendation = generalConfig.getBoolean("is_new_recommendation")
            PrefUtils.putBoolean(
                context, "is_new_recommendation",
                isNewRecommendation
            )
            // The same FeatureFlag string serves as both the JSON field name and the preference
            // key. Changing that enum's string changes both the config field expected and the
            // place where the value is stored.
            val isAppShareCardActive = generalConfig.getBoolean(FeatureFlag.IS_APP_SHARE_CARD_ACTIVE.toString())
            PrefUtils.putBoolean(context, FeatureFlag.IS_APP_SHARE_CARD_ACTIVE.toString(), isAppShareCardActive)
            val isSubmitButtonCentered = generalConfig.getBoolean("is_submit_button_centered")
            PrefUtils.putBoolean(
                context, "is_submit_button_centered",
                isSubmitButtonCentered
            )
        })
        // A boolean and a helpline string. The helpline is stored exactly as the config text.
        runSafely({
            val transactionsConfig =
                JSONObject(remoteConfig.getString("transactions_config"))
            val showTransactions =
                transactionsConfig.getBoolean("show_transactions")
            PrefUtils.putBoolean(context, "show_transactions", showTransactions)
            val helpline = transactionsConfig.getString("transactions_helpline")
            PrefUtils.putString(context, "transactions_helpline", helpline)
        })
        // Stores a string, a boolean and an integer code. Only the integer has a fallback: any
        // failure to read or convert it leaves featureCode at 1.
        runSafely({
            val smartlookAnalyticsConfig =
                JSONObject(remoteConfig.getString("smartlook_analytics_config"))
            val smartlookApi = smartlookAnalyticsConfig.getString(
                "smartlook_api_key"
            )
            PrefUtils.putString(context, "smartlook_api_key", smartlookApi)
            val isSmartlookEnable = smartlookAnalyticsConfig.getBoolean(
                "is_smartlook_active"
            )
            PrefUtils.putBoolean(context, "is_smartlook_active", isSmartlookEnable)
            // This default is what gets stored when the field is absent or not a plain integer.
            var featureCode = 1
            // The inner try keeps a bad code value from ending the outer lambda. The string and
            // boolean above are already stored by this point.
            try {
                val tempFeatureCode =
                    smartlookAnalyticsConfig.getString("smartlook_feature_code")
                // "3" stores 3, and a JSON number 3 also works because getString returns its text.
                // A JSON 3.0 becomes "3.0", which toInt rejects, so 1 is stored, as it is for
                // "three" or a missing field.
                featureCode = tempFeatureCode.toInt()
            } catch (ignored: Exception) {
            }
            // Reached whether or not the inner try caught an exception, so this key is written
            // whenever the two writes above succeeded.
            PrefUtils.putInt(context, "smartlook_feature_code", featureCode)
        })
        // Only the start_submission_text list is kept from this object. It is stored under
        // community_start_submission_text rather than under the field's own name.
        runSafely {
            val communityFeatureTextConfig =
                JSONObject(remoteConfig.getString("community_feature_text"))
            val startSubmissionText = JSONArray(
                communityFeatureTextConfig
                    .getString("start_submission_text")
            )
            PrefUtils.putStringSet(
                context, "community_start_submission_text",
                gson.fromJson(startSubmissionText.toString(), setType)
            )
        }
        // The JSON field and the preference key both use the camel-case name isVisibleOnFeed,
        // unlike the snake_case keys elsewhere. Readers must match that exact spelling.
        runSafely({
            val jobsApplyButtonConfig =
                JSONObject(remoteConfig.getString("jobs_apply_button_config"))
            val isVisibleOnFeed = jobsApplyButtonConfig.getBoolean("isVisibleOnFeed")
            PrefUtils.putBoolean(context, "isVisibleOnFeed", isVisibleOnFeed)
        })
        // The three fields are stored under the bare keys library, version and stability, with no
        // prefix naming this config, and readers look them up by those names. library is written
        // first, so a missing version leaves only library refreshed.
        runSafely {
            val fingerprintConfig = JSONObject(
                remoteConfig.getString("jobs_post_device_fingerprint_config")
            )

            PrefUtils.putString(
                context, "library",
                fingerprintConfig.getString("library")
            )
            PrefUtils.putInt(
                context, "version",
                fingerprintConfig.getInt("version")
            )
            PrefUtils.putString(
                context, "stability",
                fingerprintConfig.getString("stability")
            )
        }
        // Reads a single boolean straight from the parsed object without keeping the object.
        runSafely {
            val isJobFeedVisible =
                JSONObject(remoteConfig.getString("classified_entry_point_abtest"))
                    .getBoolean("is_job_feed_visible")
            PrefUtils.putBoolean(
                context, "is_job_feed_visible",
                isJobFeedVisible
            )
        }
        runSafely {
            val postApiConfig =
                JSONObject(remoteConfig.getString("post_api_config"))
            PrefUtils.putBoolean(
                context, "post_impression_data_enabled",
                postApiConfig.getBoolean("post_impression_data_enabled")
            )
        }
        // Two writes in sequence: the UI flag first, then the banner base URL, which is stored as
        // given.
        runSafely {

            // Submission category UI experiment
            val experimentObject = JSONObject(
                remoteConfig.getString(
                    "submission_category_ui_abtest"
                )
            )
            PrefUtils.putBoolean(
                context, "new_submission_category_ui",
                experimentObject.getBoolean("new_submission_category_ui")
            )
            PrefUtils.putString(
                context, "submission_category_banner_baseurl",
                experimentObject.getString("submission_category_banner_baseurl")
            )
        }
        // The visibility flag is written before the URL is read. A missing URL field leaves the
        // flag updated and the previous URL in place.
        runSafely {
            //Games Experiment
            val experimentObject = JSONObject(
                remoteConfig.getString(
                    "games_tab_abtest_config"
                )
            )
            PrefUtils.putBoolean(
                context, "is_games_tab_visible",
                experimentObject.getBoolean("is_games_tab_visible")
            )
            PrefUtils.putString(
                context, "gamezop_web_url",
                experimentObject.getString("gamezop_web_url")
            )
        }
        // Stores an integer form type and a boolean dialog flag. org.json getInt also accepts a
        // numeric string such as "2".
        runSafely {
            //Job Submission Form Experiment
            val jobSubmissionExperimentObject = JSONObject(
                remoteConfig.getString(
                    "job_submission_form_abtest"
                )
            )
            PrefUtils.putInt(
                context, "job_form_type",
                jobSubmissionExperimentObject
                    .getInt("job_form_type")
            )
            PrefUtils.putBoolean(
                context, "show_microphone_permission_dialog",
                jobSubmissionExperimentObject
                    .getBoolean("show_microphone_permission_dialog")
            )
        }
        // Nine values from one object, each written right after its read. A missing field ends the
        // group at that point: keys earlier in the list are refreshed and keys after it keep their
        // old values.
        runSafely {
            val quizGamificationConfigObject = JSONObject(
                remoteConfig.getString("quiz_gamification_config")
            )
            PrefUtils.putBoolean(
                context, "show_quiz_home_icon",
                quizGamificationConfigObject.getBoolean("show_quiz_home_icon")
            )
            PrefUtils.putBoolean(
                context, "show_quiz_home_icon_animation",
                quizGamificationConfigObject.getBoolean("show_quiz_home_icon_animation")
            )
            PrefUtils.putBoolean(
                context, "show_quiz_referral_button",
                quizGamificationConfigObject.getBoolean("show_quiz_referral_button")
            )
            PrefUtils.putString(
                context, "quiz_home_icon_action",
                quizGamificationConfigObject.getString("quiz_home_icon_action")
            )
            PrefUtils.putInt(
                context, "quiz_home_icon_type",
                quizGamificationConfigObject.getInt("quiz_home_icon_type")
            )
            PrefUtils.putBoolean(
                context, "add_referral_share_image",
                quizGamificationConfigObject.getBoolean("add_referral_share_image")
            )
            PrefUtils.putString(
                context, "quiz_gamification_title",
                quizGamificationConfigObject.getString("quiz_gamification_title")
            )
            PrefUtils.putString(
                context, "quiz_gamification_login_title",
                quizGamificationConfigObject.getString("quiz_gamification_login_title")
            )
            PrefUtils.putString(
                context, "referral_share_image_url",
                quizGamificationConfigObject.getString("referral_share_image_url")
            )
        }
        // Two string sets and two booleans. autoplay_locations is written first, so an invalid
        // autoplay_pages value still leaves the location set updated.
        runSafely {
            //autoplay config
            val autoplayConfigObject =
                JSONObject(remoteConfig.getString("autoplay_config"))
            val autoplayLocations = JSONArray(
                autoplayConfigObject
                    .getString("autoplay_locations")
            )
            PrefUtils.putStringSet(
                context, "autoplay_locations",
                gson.fromJson(autoplayLocations.toString(), setType)
            )
            val autoplayPages = JSONArray(
                autoplayConfigObject
                    .getString("autoplay_pages")
            )
            PrefUtils.putStringSet(
                context, "autoplay_pages",
                gson.fromJson(autoplayPages.toString(), setType)
            )
            val isAutoplayOn =
                autoplayConfigObject.getBoolean("is_autoplay_on")
            PrefUtils.putBoolean(context, "is_autoplay_on", isAutoplayOn)
            val wifiCondition =
                autoplayConfigObject.getBoolean("wifi_condition")
            PrefUtils.putBoolean(context, "wifi_condition", wifiCondition)
        }
        // orientation and vertical_variant are stored under those generic names, not under a key
        // that names this card config.
        runSafely({
            val popularCardConfigObject =
                JSONObject(remoteConfig.getString("popular_card_config"))
            val orientation = popularCardConfigObject.getInt("orientation")
            PrefUtils.putInt(context, "orientation", orientation)
            val verticalVariant =
                popularCardConfigObject.getInt("vertical_variant")
            PrefUtils.putInt(context, "vertical_variant", verticalVariant)
        })
        // Only the help video link is taken from this object. It is stored as a string with no
        // parsing.
        runSafely({
            val videoConfig =
                JSONObject(remoteConfig.getString("ugc_general_config"))
            val link = videoConfig.getString("upi_help_video_link")
            PrefUtils.putString(context, "upi_help_video_link", link)
        })
        // The nested list is read through getString and then JSONArray, so either a real array or
        // array text will parse.
        runSafely({
            val bottomNavLocationConfig =
                JSONObject(remoteConfig.getString("bottom_nav_ftue_config"))
            val bottomNavLocations =
                JSONArray(bottomNavLocationConfig.getString("bottom_nav_ftue_locations"))
            PrefUtils.putStringSet(
                context, "bottom_nav_ftue_locations",
                gson.fromJson(bottomNavLocations.toString(), setType)
            )
        })
        // The link and the text are stored as strings exactly as given; neither is parsed here.
        runSafely {
            val inviteShareConfig =
                JSONObject(remoteConfig.getString("comm_admin_invite_share_config"))
            val inviteShareLink =
                inviteShareConfig.getString("comm_admin_invite_share_link")
            PrefUtils.putString(
                context, "comm_admin_invite_share_link",
                inviteShareLink
            )
            val inviteShareText =
                inviteShareConfig.getString("comm_admin_invite_share_text")
            PrefUtils.putString(
                context, "comm_admin_invite_share_text",
                inviteShareText
            )
        }
        // The minute count is written before the category array is read. getJSONArray needs a real
        // JSON array, so a string value fails after edit_enabled_minutes has already been stored.
        runSafely {
            val editRejectedSubmissionConfig =
                JSONObject(remoteConfig.getString("edit_rejected_submission_config"))
            val editEnabledMinutes =
                editRejectedSubmissionConfig.getInt("edit_enabled_minutes")
            PrefUtils.putInt(context, "edit_enabled_minutes", editEnabledMinutes)
            val editEnabledCategories = editRejectedSubmissionConfig
                .getJSONArray("edit_enabled_submission_categories")
            PrefUtils.putStringSet(
                context, "edit_enabled_submission_categories",
                gson.fromJson(editEnabledCategories.toString(), setType)
            )
        }
        // The downtime flag and two time strings are written in sequence. start_time and end_time
        // are kept as raw strings, with no parsing or ordering check here.
        runSafely {
            val downtimeConfig =
                JSONObject(remoteConfig.getString("downtime_config"))
            val isDowntimeActive = downtimeConfig.getBoolean("is_downtime_active")
            PrefUtils.putBoolean(context, "is_downtime_active", isDowntimeActive)
            val startTime = downtimeConfig.getString("start_time")
            PrefUtils.putString(context, "start_time", startTime)
            val endTime = downtimeConfig.getString("end_time")
            PrefUtils.putString(context, "end_time", endTime)
        }
        // Only one flag is taken from notif_config; any other fields in it are ignored.
        runSafely {
            //Notification worker config
            val notifWorkerConfig =
                JSONObject(remoteConfig.getString("notif_config"))
            val isNotifWorkerActive =
                notifWorkerConfig.getBoolean("is_notif_worker_active")
            PrefUtils.putBoolean(
                context, "is_notif_worker_active",
                isNotifWorkerActive
            )
        }
        runSafely {
            //Truecaller drop call config
            val loginConfig = JSONObject(remoteConfig.getString("login_config"))
            val isTruecallerDropCallActive =
                loginConfig.getBoolean("is_truecaller_drop_call_active")
            PrefUtils.putBoolean(
                context, "is_truecaller_drop_call_active",
                isTruecallerDropCallActive
            )
        }
        // sample_rate is read as text and converted with toFloat, so a JSON number 0.25 and the
        // string "0.25" both store 0.25f. A non-numeric value throws before the active flag below
        // is read.
        runSafely {
            // Sentry sample rate config
            val sentryConfig = JSONObject(remoteConfig.getString("sentry_config"))
            val sentrySampleRate =
                sentryConfig.getString("sample_rate").toFloat()
            PrefUtils.putFloat(context, "sample_rate", sentrySampleRate)
            PrefUtils.putBoolean(
                context, "is_sentry_active",
                sentryConfig.getBoolean("is_sentry_active")
            )
        }
        // The count and the interval are stored under the generic keys count and time_interval.
        // The flag is written first, so a missing count leaves only the flag refreshed.
        runSafely {
            // Notification rank config
            val notificationRankConfig =
                JSONObject(remoteConfig.getString("notif_rank_config"))
            val isNotificationRankActive =
                notificationRankConfig.getBoolean("is_notif_rank_active")
            PrefUtils.putBoolean(
                context, "is_notif_rank_active",
                isNotificationRankActive
            )
            val notificationCount = notificationRankConfig.getInt("count")
            PrefUtils.putInt(context, "count", notificationCount)
            val notificationTimeInterval =
                notificationRankConfig.getInt("time_interval")
            PrefUtils.putInt(
                context, "time_interval",
                notificationTimeInterval
            )
        }
        // All three values are read before any write, so the group stores all three or none. A
        // missing post_seen_delete_time means the flag and interval are not updated either.
        runSafely {
            // POST SEEN CONFIG
            val postSeenConfigObject =
                JSONObject(remoteConfig.getString("post_seen_config"))
            val postSeenFeatureEnabled =
                postSeenConfigObject.getBoolean("post_seen_feature_enable")
            val postSeenInterval =
                postSeenConfigObject.getInt("post_seen_interval")
            val postSeenDeleteTime =
                postSeenConfigObject.getInt("post_seen_delete_time")
            PrefUtils.putBoolean(context, "post_seen_feature_enable", postSeenFeatureEnabled)
            PrefUtils.putInt(context, "post_seen_interval", postSeenInterval)
            PrefUtils.putInt(context, "post_seen_delete_time", postSeenDeleteTime)
        }
        // Six reads happen before the first write. A missing or wrongly typed field anywhere in
        // the object leaves all six stored values unchanged.
        runSafely {
            // feed freshness config
            val feedFreshnessConfig =
                JSONObject(remoteConfig.getString("feed_freshness_config"))
            val isFeedFreshnessActive =
                feedFreshnessConfig.getBoolean("is_feed_freshness_active")
            val isReadPostDeleteActive =
                feedFreshnessConfig.getBoolean("read_post_delete_feature_enable")
            val readPostInterval =
                feedFreshnessConfig.getInt("read_post_interval")
            val readPostDeleteThreshold =
                feedFreshnessConfig.getInt("read_post_delete_threshold_time")
            val readPostDbLimit =
                feedFreshnessConfig.getInt("read_post_db_limit")
            val readPostImpressionCount =
                feedFreshnessConfig.getInt("read_post_impression_count")
            PrefUtils.putBoolean(
                context, "is_feed_freshness_active",
                isFeedFreshnessActive
            )
            PrefUtils.putBoolean(
                context, "read_post_delete_feature_enable",
                isReadPostDeleteActive
            )
            PrefUtils.putInt(context, "read_post_interval", readPostInterval)
            PrefUtils.putInt(
                context, "read_post_delete_threshold_time",
                readPostDeleteThreshold
            )
            PrefUtils.putInt(context, "read_post_db_limit", readPostDbLimit)
            PrefUtils.putInt(
                context, "read_post_impression_count",
                readPostImpressionCount
            )
        }
        // All six values are read before any write, so this group updates as a whole or not at
        // all.
        runSafely {
            //Config For Swipe To Next
            val swipeJsonObject =
                JSONObject(remoteConfig.getString("swipeable_articles_config"))
            val enableArticleSwipe =
                swipeJsonObject.getBoolean("enable_article_swipe")
            val disableArticleSwipeAds =
                swipeJsonObject.getBoolean("disable_article_swipe_ads")
            val articleBackNudgeEnabled =
                swipeJsonObject.getBoolean("article_back_nudge_enabled")
            val articleNudgeInterval =
                swipeJsonObject.getLong("article_nudge_interval")
            val showArticleViews =
                swipeJsonObject.getBoolean("show_article_views")
            val showArticleTimestamp =
                swipeJsonObject.getBoolean("show_article_timestamp")
            // Only the swipe flag is logged; the other five values are stored without logging.
            Logger.logDebug("debug_acme : RemoteConfigHelper", " enable_article_swipe  $enableArticleSwipe")
            PrefUtils.putBoolean(
                context, "enable_article_swipe",
                enableArticleSwipe
            )
            PrefUtils.putBoolean(
                context, "disable_article_swipe_ads",
                disableArticleSwipeAds
            )
            PrefUtils.putBoolean(
                context, "article_back_nudge_enabled",
                articleBackNudgeEnabled
            )
            // The stored value is the config value times 1000, so 5 in the config is stored as
            // 5000. Readers get the scaled number, not the raw one.
            PrefUtils.putLong(
                context, "article_nudge_interval",
                articleNudgeInterval * 1000
            )
            PrefUtils.putBoolean(
                context, "show_article_views",
                showArticleViews
            )
            PrefUtils.putBoolean(
                context, "show_article_timestamp",
                showArticleTimestamp
            )
        }
        // One flag from its own object; the object itself is not kept.
        runSafely({
            val homeSwipeFeedConfig =
                JSONObject(remoteConfig.getString("home_swipe_feed_config"))
            val homeSwipeFeedEnabled =
                homeSwipeFeedConfig.getBoolean("enable_home_swipe_feed")
            PrefUtils.putBoolean(
                context, "enable_home_swipe_feed",
                homeSwipeFeedEnabled
            )
        })
        // Both flags are read before either is written, so the pair is updated together or not at
        // all.
        runSafely({
            val swipeFeedsConfig =
                JSONObject(remoteConfig.getString("swipe_feeds_config"))
            val categorySwipeFeedsEnabled =
                swipeFeedsConfig.getBoolean("category_feed_swipe_enabled")
            val tagSwipeFeedsEnabled =
                swipeFeedsConfig.getBoolean("tag_feed_swipe_enabled")
            PrefUtils.putBoolean(
                context, "category_feed_swipe_enabled",
                categorySwipeFeedsEnabled
            )
            PrefUtils.putBoolean(context, "tag_feed_swipe_enabled", tagSwipeFeedsEnabled)
        })
        // A single nested flag, stored under its own field name.
        runSafely({
            val verifiedCreatorPaymentsConfig =
                JSONObject(remoteConfig.getString("verified_creator_payments_config"))
            val verifiedCreatorPaymentsEnabled =
                verifiedCreatorPaymentsConfig
                    .getBoolean("is_verified_creator_payments_active")
            PrefUtils.putBoolean(
                context,
                "is_verified_creator_payments_active",
                verifiedCreatorPaymentsEnabled
            )
        })
        // Both integers are read before either write, so the pair is stored together.
        // notification_count is a generic key whose name does not mention this config.
        runSafely({
            //Config for Article Share Nudge
            val articleShareNudgeObject =
                JSONObject(remoteConfig.getString("article_share_nudge_config"))
            val notificationCountConfig =
                articleShareNudgeObject.getInt("notification_count")
            val nudgeRetriggerDaysCountConfig =
                articleShareNudgeObject.getInt("nudge_retrigger_days_count")
            PrefUtils.putInt(
                context, "notification_count",
                notificationCountConfig
            )
            PrefUtils.putInt(
                context, "nudge_retrigger_days_count",
                nudgeRetriggerDaysCountConfig
            )
        })
        // Both flags are read before either write. A missing new-flow field therefore keeps the
        // old values of both.
        runSafely({
            val afterCallFeedbackConfig =
                JSONObject(
                    remoteConfig.getString(
                        "after_call_feedback_config"
                    )
                )
            val enableAfterCallFeedback =
                afterCallFeedbackConfig.getBoolean("enable_after_call_feedback")
            val isAfterCallFeedbackNewFlowActive =
                afterCallFeedbackConfig.getBoolean(
                    "is_after_call_feedback_new_flow_active"
                )
            PrefUtils.putBoolean(
                context, "enable_after_call_feedback",
                enableAfterCallFeedback
            )
            PrefUtils.putBoolean(
                context,
                "is_after_call_feedback_new_flow_active",
                isAfterCallFeedbackNewFlowActive
            )
        })
        // Four integers are read first and then written, so the set changes only when every field
        // is present and numeric.
        runSafely {
            //C-SAT for Job Seeker Experiment
            val experimentObject =
                JSONObject(remoteConfig.getString("csat_job_seeker_config"))
            val csatPuInitValue = experimentObject.getInt("csat_pu_init_value")
            val csatPuIncrementValueBy = experimentObject.getInt("csat_pu_increment_value_by")
            val csatCuInitValue = experimentObject.getInt("csat_cu_init_value")
            val csatCuIncrementValueBy = experimentObject.getInt("csat_cu_increment_value_by")
            PrefUtils.putInt(
                context, "csat_pu_init_value",
                csatPuInitValue
            )
            PrefUtils.putInt(
                context, "csat_pu_increment_value_by",
                csatPuIncrementValueBy
            )
            PrefUtils.putInt(
                context, "csat_cu_init_value",
                csatCuInitValue
            )
            PrefUtils.putInt(
                context, "csat_cu_increment_value_by",
                csatCuIncrementValueBy
            )
        }
        // Follows the same read-all-then-write pattern: the four matrimony thresholds are stored
        // together or not at all.
        runSafely {
            //C-SAT for Matrimony Config
            val experimentObject =
                JSONObject(remoteConfig.getString("csat_matrimony_config"))
            val requestSendCount = experimentObject
                .getInt("csat_matrimony_request_send_count")
            val profileCreatedDayCount = experimentObject
                .getInt("csat_matrimony_profile_created_day_count")
            val incrementByCount = experimentObject
                .getInt("csat_matrimony_increment_by_count")
            val appSessionCount = experimentObject
                .getInt("csat_matrimony_app_session_count")
            PrefUtils.putInt(
                context, "csat_matrimony_request_send_count",
                requestSendCount
            )
            PrefUtils.putInt(
                context, "csat_matrimony_profile_created_day_count",
                profileCreatedDayCount
            )
            PrefUtils.putInt(
                context, "csat_matrimony_increment_by_count",
                incrementByCount
            )
            PrefUtils.putInt(
                context, "csat_matrimony_app_session_count",
                appSessionCount
            )
        }
        // Only a single variant number is kept from this object.
        runSafely {
            val ftueJobsUiConfig =
                JSONObject(remoteConfig.getString("feature_jobs_ui_config"))
            val variant =
                ftueJobsUiConfig
                    .getInt(
                        "jobs_listing_and_detail_page_ui_variant"
                    )
            PrefUtils.putInt(
                context, "jobs_listing_and_detail_page_ui_variant", variant
            )
        }
        // The flag and the button text are both read before either is written. The text is stored
        // as given.
        runSafely({
            val shareCardUiConfig =
                JSONObject(remoteConfig.getString("share_card_ui_config"))
            val isShareCardUiEnabled = shareCardUiConfig.getBoolean(
                "is_share_card_ui_enabled"
            )
            val shareCardUiButtonText = shareCardUiConfig.getString(
                "share_card_ui_button_text"
            )
            PrefUtils.putBoolean(
                context, "is_share_card_ui_enabled",
                isShareCardUiEnabled
            )
            PrefUtils.putString(
                context, "share_card_ui_button_text",
                shareCardUiButtonText
            )
        })
        // Four values are read first and then written under short names such as max_frequency and
        // recollection_interval, which do not mention this config.
        runSafely {
            val newCsatConfigJSON =
                JSONObject(remoteConfig.getString("consumer_csat_config"))
            val enabledInArticlesFeed =
                newCsatConfigJSON.getBoolean("enabled_in_articles_feed")
            val positionInArticlesFeed =
                newCsatConfigJSON.getInt("articles_feed_position")
            val maxFrequency =
                newCsatConfigJSON.getInt("max_frequency")
            val recollectionInterval =
                newCsatConfigJSON.getInt("recollection_interval")
            PrefUtils.putBoolean(
                context, "enabled_in_articles_feed",
                enabledInArticlesFeed
            )
            PrefUtils.putInt(
                context, "articles_feed_position",
                positionInArticlesFeed
            )
            PrefUtils.putInt(
                context, "max_frequency",
                maxFrequency
            )
            PrefUtils.putInt(
                context, "recollection_interval",
                recollectionInterval
            )
        }
        // All four login values are read before any write, so a failure anywhere leaves all four
        // unchanged.
        runSafely({
            val loginConfig2 = JSONObject(remoteConfig.getString("login_config_new"))
            val isJobApplyLoginActive =
                loginConfig2.getBoolean("is_job_apply_login_active")
            val shownInOnboarding =
                loginConfig2.getBoolean("shown_in_onboarding")
            val firstTimeVisibleCount =
                loginConfig2.getInt("first_time_visible_count")
            val showInInterval =
                loginConfig2.getInt("show_in_interval")
            PrefUtils.putBoolean(
                context, "is_job_apply_login_active",
                isJobApplyLoginActive
            )
            PrefUtils.putBoolean(context, "shown_in_onboarding", shownInOnboarding)
            PrefUtils.putInt(
                context, "first_time_visible_count",
                firstTimeVisibleCount
            )
            PrefUtils.putInt(context, "show_in_interval", showInInterval)
        })
        // Four field-visibility flags, all read before any of them is written.
        runSafely {
            //job seeker preference config
            val jobSeekerPreferenceConfig =
                JSONObject(remoteConfig.getString("job_seeker_preference_config"))
            val showQualificationField = jobSeekerPreferenceConfig.getBoolean(
                "show_qualification_field"
            )
            val showPastEmployerField = jobSeekerPreferenceConfig.getBoolean(
                "show_past_employer_field"
            )
            val showDesignationField = jobSeekerPreferenceConfig.getBoolean(
                "show_designation_field"
            )
            val showSalaryField =
                jobSeekerPreferenceConfig.getBoolean("show_salary_field")
            PrefUtils.putBoolean(
                context, "show_qualification_field",
                showQualificationField
            )
            PrefUtils.putBoolean(
                context, "show_past_employer_field",
                showPastEmployerField
            )
            PrefUtils.putBoolean(
                context, "show_designation_field",
                showDesignationField
            )
            PrefUtils.putBoolean(context, "show_salary_field", showSalaryField)
        }
        // Three multi-selection flags, all read before the first write.
        runSafely {
            // job listing selection config
            val jobListingSelectionConfig =
                JSONObject(remoteConfig.getString("job_listing_selection"))
            val locationSelection = jobListingSelectionConfig.getBoolean(
                "job_listing_multi_location_selection"
            )
            val categorySelection = jobListingSelectionConfig.getBoolean(
                "job_listing_multi_category_selection"
            )
            val roleSelection = jobListingSelectionConfig.getBoolean(
                "job_listing_multi_role_selection"
            )
            PrefUtils.putBoolean(
                context, "job_listing_multi_location_selection",
                locationSelection
            )
            PrefUtils.putBoolean(
                context,
                "job_listing_multi_category_selection", categorySelection
            )
            PrefUtils.putBoolean(
                context, "job_listing_multi_role_selection",
                roleSelection
            )
        }
        runSafely {
            // job typeform config
            val jobTypeformAbTest =
                JSONObject(remoteConfig.getString("job_typeform_config"))
            val enableTypeForm =
                jobTypeformAbTest.getBoolean("enable_typeform")
            PrefUtils.putBoolean(context, "enable_typeform", enableTypeForm)
        }
        // Seven values are read before any write, so the preview settings change as a set. The
        // stored key keeps the mixed casing of variant_A_bounce_time.
        runSafely {
            //Next Card Preview Config
            val nextCardPreviewConfig =
                JSONObject(remoteConfig.getString("next_card_preview_config"))
            val isNextCardPreviewActive =
                nextCardPreviewConfig.getBoolean("is_next_card_preview_active")
            val previewVariantActive =
                nextCardPreviewConfig.getInt("preview_variant_active")
            val variantABounceTime =
                nextCardPreviewConfig.getInt("variant_A_bounce_time")
            val articleNudgeTimeFirstCard =
                nextCardPreviewConfig.getInt("article_nudge_time_first_card")
            val articleNudgeTimeRestCards =
                nextCardPreviewConfig.getInt("article_nudge_time_rest_cards")
            val videoNudgeTimeFirstCard =
                nextCardPreviewConfig.getInt("video_nudge_time_first_card")
            val videoNudgeTimeRestCards =
                nextCardPreviewConfig.getInt("video_nudge_time_rest_cards")
            PrefUtils.putBoolean(
                context, "is_next_card_preview_active",
                isNextCardPreviewActive
            )
            PrefUtils.putInt(
                context, "preview_variant_active",
                previewVariantActive
            )
            PrefUtils.putInt(context, "variant_A_bounce_time", variantABounceTime)
            PrefUtils.putInt(
                context, "article_nudge_time_first_card",
                articleNudgeTimeFirstCard
            )
            PrefUtils.putInt(
                context, "article_nudge_time_rest_cards",
                articleNudgeTimeRestCards
            )
            PrefUtils.putInt(
                context, "video_nudge_time_first_card",
                videoNudgeTimeFirstCard
            )
            PrefUtils.putInt(
                context, "video_nudge_time_rest_cards",
                videoNudgeTimeRestCards
            )
        }
        // Five values are read before any write, so the group stores all five or none. The write
        // order differs from the read order, which does not change that outcome.
        runSafely({
            //Notification scroll for priority config
            val notificationPriorityConfig =
                JSONObject(remoteConfig.getString("notification_priority_config"))
            val notificationKeepAtTop =
                notificationPriorityConfig
                    .getBoolean("notification_keep_at_top")
            val notificationLimit =
                notificationPriorityConfig.getInt("notification_limit")
            val notificationUnlockAtTop =
                notificationPriorityConfig
                    .getBoolean("notification_unlock_at_top")
            val notificationUnlockAtTopLimit =
                notificationPriorityConfig
                    .getInt("notification_unlock_at_top_limit")
            // The timeout is stored unchanged, unlike the article nudge interval earlier, which is
            // scaled by 1000.
            val notificationUnlockAtTopTimeout =
                notificationPriorityConfig.getLong(
                    "notification_unlock_at_top_timeout_ms"
                )
            PrefUtils.putBoolean(
                context, "notification_unlock_at_top",
                notificationUnlockAtTop
            )
            PrefUtils.putInt(
                context, "notification_unlock_at_top_limit",
                notificationUnlockAtTopLimit
            )
            PrefUtils.putLong(
                context, "notification_unlock_at_top_timeout_ms",
                notificationUnlockAtTopTimeout
            )
            PrefUtils.putBoolean(
                context, "notification_keep_at_top",
                notificationKeepAtTop
            )
            PrefUtils.putInt(context, "notification_limit", notificationLimit)
        })
        runSafely {
            val jobleads = JSONObject(remoteConfig.getString("job_leads_system_config"))
            val ctaActiveDayCount = jobleads.getInt("cta_active_day_count")
            PrefUtils.putInt(context, "cta_active_day_count", ctaActiveDayCount)
        }
        // The parameter name and the name of its single field differ; only the field name is used
        // as the preference key.
        runSafely {
            //video share config
            val newVideoShareConfig =
                JSONObject(remoteConfig.getString("whatsapp_video_share_variant"))
            val isNewVideoShareVariantEnabled =
                newVideoShareConfig.getBoolean("is_new_video_share_variant_enabled")
            PrefUtils.putBoolean(
                context, "is_new_video_share_variant_enabled",
                isNewVideoShareVariantEnabled
            )
        }
        runSafely {
            //Service Nudge Config
            val serviceNudgeConfig =
                JSONObject(remoteConfig.getString("service_nudge_config"))
            val serviceNudgeBadgeConfig =
                serviceNudgeConfig.getInt("service_nudge_badge")
            PrefUtils.putInt(
                context, "service_nudge_badge",
                serviceNudgeBadgeConfig
            )
        }
        // An index into the job list, stored as read with no range check here. A negative or
        // oversized value reaches the preference as it is.
        runSafely {
            //Promoted jobs in list view position config
            val promotedJobsConfig =
                JSONObject(remoteConfig.getString("promoted_jobs_config"))
            val promotedJobPositionConfig =
                promotedJobsConfig.getInt("promoted_jobs_in_list_index")
            PrefUtils.putInt(
                context, "promoted_jobs_in_list_index",
                promotedJobPositionConfig
            )
        }
        // Both the parameter name and the field name come from the A/B test object's
        // abTestConfigName and abTestName, and abTestName is also the preference key. All three
        // change together if those constants change.
        runSafely { //share to whatsapp button redirection AB TEST
            val abTest = JSONObject(
                remoteConfig.getString(WhatsappRedirectionAbTest.abTestConfigName)
            )
                .getBoolean(WhatsappRedirectionAbTest.abTestName)
            PrefUtils.putBoolean(context, WhatsappRedirectionAbTest.abTestName, abTest)
        }
        runSafely({
            //Mandatory profile experiment config
            val jobMandatoryProfileConfig =
                JSONObject(remoteConfig.getString("job_mandatory_profile_ab_test_config"))
            val skipButtonMandatoryProfileAbTest =
                jobMandatoryProfileConfig
                    .getBoolean(
                        "job_skip_button_on_mandatory_profile_ab_test"
                    )
            PrefUtils.putBoolean(
                context,
                "job_skip_button_on_mandatory_profile_ab_test",
                skipButtonMandatoryProfileAbTest
            )
        })
        // The variant is stored as a string and not parsed, so readers compare text values.
        runSafely {
            //Mandatory profile experiment config
            val jobSeekerMandatoryProfileConfig =
                JSONObject(
                    remoteConfig.getString(
                        "job_seeker_mandatory_profile_config"
                    )
                )
            val jobSeekerMandatoryProfileVariant =
                jobSeekerMandatoryProfileConfig
                    .getString(
                        "job_seeker_mandatory_profile_variant"
                    )
            PrefUtils.putString(
                context,
                "job_seeker_mandatory_profile_variant",
                jobSeekerMandatoryProfileVariant
            )
        }
        // Five values are read before any write, so the flag and the four thresholds are replaced
        // as one set.
        runSafely {
            //Google rating review config
            val googleRatingConfig =
                JSONObject(remoteConfig.getString("google_rating_review_config"))
            val isGoogleRatingActive =
                googleRatingConfig.getBoolean("is_google_rating_active")
            val ratingMinDaysAppOpened =
                googleRatingConfig.getInt("rating_min_days_app_opened")
            val ratingMinCardScrolledPerDay =
                googleRatingConfig
                    .getInt("rating_min_card_scrolled_count_per_day")
            val ratingMinuteSpentPerDay =
                googleRatingConfig.getInt("rating_min_minutes_spent_per_day")
            val ratingMinNotificationOpenPerDay =
                googleRatingConfig
                    .getInt("rating_min_notification_open_per_day")
            PrefUtils.putBoolean(
                context,
                "is_google_rating_active", isGoogleRatingActive
            )
            PrefUtils.putInt(
                context,
                "rating_min_days_app_opened", ratingMinDaysAppOpened
            )
            PrefUtils.putInt(
                context,
                "rating_min_card_scrolled_count_per_day", ratingMinCardScrolledPerDay
            )
            PrefUtils.putInt(
                context,
                "rating_min_minutes_spent_per_day", ratingMinuteSpentPerDay
            )
            PrefUtils.putInt(
                context,
                "rating_min_notification_open_per_day",
                ratingMinNotificationOpenPerDay
            )
        }
        // The sampling flag is written before the upload URL is read. A missing URL leaves the
        // flag updated and the old URL in place.
        runSafely {
            //Network sample config
            val networkSampleConfig =
                JSONObject(remoteConfig.getString("network_sample_config"))
            val isNetworkSamplingActive =
                networkSampleConfig.getBoolean("is_network_sampling_active")
            PrefUtils.putBoolean(
                context,
                "is_network_sampling_active",
                isNetworkSamplingActive
            )
            val sampleUploadUrl =
                networkSampleConfig.getString("sample_upload_url")
            PrefUtils.putString(
                context, "sample_upload_url",
                sampleUploadUrl
            )
        }
        // A top-level array of host strings, stored as a set. The parse comes before the write, so
        // an invalid array leaves the previous set untouched.
        runSafely {
            //Valid Hosts for web view
            val validHostsForWebView =
                JSONArray(remoteConfig.getString("valid_hosts_for_web_view"))
            PrefUtils.putStringSet(
                context, "valid_hosts_for_web_view",
                gson.fromJson(validHostsForWebView.toString(), setType)
            )
        }
        runSafely {
            //Listen Article Audio Config
            val listenArticleAudioConfig =
                JSONObject(remoteConfig.getString("listen_article_audio_config"))
            val isAudioActive =
                listenArticleAudioConfig.getBoolean("is_audio_active")
            PrefUtils.putBoolean(context, "is_audio_active", isAudioActive)
        }
        runSafely {
            // new article scroll card config
            val newArticleScrollCardEnabled =
                JSONObject(remoteConfig.getString("new_article_scroll_card_config"))
                    .getBoolean("is_new_article_scroll_card_enabled")
            PrefUtils.putBoolean(
                context, "is_new_article_scroll_card_enabled",
                newArticleScrollCardEnabled
            )
        }
        // Both tooltip flags are read before either is written.
        runSafely({
            val jobEducationTooltipsConfig =
                JSONObject(remoteConfig.getString("job_education_tooltips_config"))
            val isMyJobsTooltipActive =
                jobEducationTooltipsConfig.getBoolean("is_my_jobs_tooltip_active")
            val isProfileTooltipActive =
                jobEducationTooltipsConfig.getBoolean("is_profile_tooltip_active")
            PrefUtils.putBoolean(
                context, "is_my_jobs_tooltip_active",
                isMyJobsTooltipActive
            )
            PrefUtils.putBoolean(
                context, "is_profile_tooltip_active",
                isProfileTooltipActive
            )
        })
        // Three values are read before any write, so the group updates as one.
        runSafely {
            val jobReportFlowConfig =
                JSONObject(remoteConfig.getString("job_report_flow_config"))
            val jobReportTooltipMaxShowCount =
                jobReportFlowConfig.getInt("job_report_tooltip_max_show_count")
            val jobReportTooltipAutoDismissTime =
                jobReportFlowConfig.getLong("job_report_tooltip_auto_dismiss_time_ms")
            val jobReportTooltipTextVariant =
                jobReportFlowConfig.getInt("job_report_text_variant")
            PrefUtils.putInt(
                context,
                "job_report_tooltip_max_show_count", jobReportTooltipMaxShowCount
            )
            PrefUtils.putLong(
                context,
                "job_report_tooltip_auto_dismiss_time_ms",
                jobReportTooltipAutoDismissTime
            )
            PrefUtils.putInt(
                context,
                "job_report_text_variant",
                jobReportTooltipTextVariant
            )
        }
        runSafely {
            val reportConfig =
                JSONObject(remoteConfig.getString("report_config"))
            PrefUtils.putBoolean(
                context, "show_feedback_dialog",
                reportConfig.getBoolean("show_feedback_dialog")
            )
        }
        // Eight integers, all read before the first write. Any missing field keeps every stored
        // impression setting at its previous value.
        runSafely {
            val cardImpressionConfig =
                JSONObject(remoteConfig.getString("card_impression_config"))
            val postsImpressionTime =
                cardImpressionConfig.getInt("posts_impression_time")
            val adsImpressionTime = cardImpressionConfig.getInt("ads_impression_time")
            val contentImpressionTime =
                cardImpressionConfig.getInt("content_impression_time")
            val videoImpressionTime =
                cardImpressionConfig.getInt("video_impression_time")
            val minimumVisibleHeightThreshold =
                cardImpressionConfig.getInt("minimum_visible_height_threshold")
            val minimumVisibleHeightThresholdCardVisible =
                cardImpressionConfig.getInt(
                    "minimum_visible_height_threshold_card_visible"
                )
            val loadingScreenImpressionTime =
                cardImpressionConfig.getInt("loading_screen_impression_time")
            val classifiedPostsImpressionTime =
                cardImpressionConfig.getInt("classified_posts_impression_time")
            PrefUtils.putInt(
                context, "posts_impression_time",
                postsImpressionTime
            )
            PrefUtils.putInt(
                context, "ads_impression_time",
                adsImpressionTime
            )
            PrefUtils.putInt(
                context, "content_impression_time",
                contentImpressionTime
            )
            PrefUtils.putInt(
                context, "video_impression_time",
                videoImpressionTime
            )
            PrefUtils.putInt(
                context, "minimum_visible_height_threshold",
                minimumVisibleHeightThreshold
            )
            PrefUtils.putInt(
                context, "minimum_visible_height_threshold_card_visible",
                minimumVisibleHeightThresholdCardVisible
            )
            PrefUtils.putInt(
                context, "loading_screen_impression_time",
                loadingScreenImpressionTime
            )
            PrefUtils.putInt(
                context, "classified_posts_impression_time",
                classifiedPostsImpressionTime
            )
        }
        runSafely {
            val newVideoAndArticleCardsConfigJSON =
                JSONObject(remoteConfig.getString("article_video_cards_new_share_config"))
            val isNewCardShareConfigEnabled =
                newVideoAndArticleCardsConfigJSON
                    .getBoolean("is_new_card_share_config_enabled")
            PrefUtils.putBoolean(
                context, "is_new_card_share_config_enabled",
                isNewCardShareConfigEnabled
            )
        }
        runSafely {
            val readMoreVariant =
                JSONObject(remoteConfig.getString("swipe_feed_read_more_config"))
            val readMoreVariantConfig =
                readMoreVariant.getInt("swipe_post_read_more_variant")
            PrefUtils.putInt(
                context, "swipe_post_read_more_variant",
                readMoreVariantConfig
            )
        }
        // Two flags are read first and then written together.
        runSafely {
            val videoAutoPlayConfig =
                JSONObject(
                    remoteConfig.getString(
                        "swipe_feed_video_auto_play_config"
                    )
                )
            val isSwipeFeedAutoPlayEnabled =
                videoAutoPlayConfig.getBoolean(
                    "is_swipe_feed_video_auto_play_enabled"
                )
            val isSwipeFeedYoutubeVideoAutoPlayEnabled = videoAutoPlayConfig.getBoolean(
                "is_swipe_feed_youtube_video_auto_play_enabled"
            )
            PrefUtils.putBoolean(
                context, "is_swipe_feed_video_auto_play_enabled",
                isSwipeFeedAutoPlayEnabled
            )
            PrefUtils.putBoolean(
                context, "is_swipe_feed_youtube_video_auto_play_enabled",
                isSwipeFeedYoutubeVideoAutoPlayEnabled
            )
        }
        runSafely {
            // user interest re open previous selection screen
            val userInterestConfig =
                JSONObject(remoteConfig.getString("onboarding_user_interest_config"))
            val userInterestReopenPreviousSelectionScreen =
                userInterestConfig.getBoolean("user_interest_reopen_previous_visited_screen")
            PrefUtils.putBoolean(
                context,
                "user_interest_reopen_previous_visited_screen", userInterestReopenPreviousSelectionScreen
            )
        }
        // Four values are read first. batchingTimeout is stored under the bare key timeout.
        runSafely({
            val batchingConfig =
                JSONObject(remoteConfig.getString("batching_config"))
            val isBatchingActive = batchingConfig.getBoolean("is_batching_active")
            val batchingTimeout = batchingConfig.getLong("timeout")
            val maxBatchSize = batchingConfig.getInt("max_batch_size")
            val isJobsBatchingActive = batchingConfig.getBoolean("is_jobs_batching_active")
            PrefUtils.putBoolean(
                context,
                "is_batching_active",
                isBatchingActive
            )
            PrefUtils.putLong(
                context,
                "timeout",
                batchingTimeout
            )
            PrefUtils.putInt(
                context,
                "max_batch_size",
                maxBatchSize
            )
            PrefUtils.putBoolean(
                context,
                "is_jobs_batching_active",
                isJobsBatchingActive
            )
        })
        // The field and the preference key are both spelled
        // notification_dialog_interval_in_secounds. The config and every reader must use that
        // exact spelling.
        runSafely {
            val android13NotificationConfig =
                JSONObject(remoteConfig.getString("android_13_notification_config"))
            val timeIntervalInSeconds =
                android13NotificationConfig
                    .getInt("notification_dialog_interval_in_secounds")
            val showCount =
                android13NotificationConfig.getInt("notification_dialog_show_count")
            PrefUtils.putInt(
                context,
                "notification_dialog_interval_in_secounds", timeIntervalInSeconds
            )
            PrefUtils.putInt(context, "notification_dialog_show_count", showCount)
        }
        // Eight values from one object, each written right after its read. is_unified_feed_active
        // is stored first, so a bad invalid_action_list still refreshes that flag while every
        // later value keeps its old setting.
        runSafely {
            val unifiedFeedConfig =
                JSONObject(remoteConfig.getString("unified_feed_config"))
            val isUnifiedFeedActive =
                unifiedFeedConfig.getBoolean("is_unified_feed_active")
            PrefUtils.putBoolean(
                context, "is_unified_feed_active",
                isUnifiedFeedActive
            )
            val invalidActionList =
                JSONArray(unifiedFeedConfig.getString("invalid_action_list"))
            PrefUtils.putStringSet(
                context, "invalid_action_list",
                gson.fromJson(invalidActionList.toString(), setType)
            )
            val showAdInUnifiedFeed =
                unifiedFeedConfig.getBoolean("show_banner_ad_in_unified_feed")
            PrefUtils.putBoolean(context, "show_banner_ad_in_unified_feed", showAdInUnifiedFeed)
            val minCatSelect =
                unifiedFeedConfig.getInt("min_category_selected")
            PrefUtils.putInt(context, "min_category_selected", minCatSelect)
            val pageNumberToRefreshFeed =
                unifiedFeedConfig
                    .getInt("page_number_for_feed_freshness")
            PrefUtils.putInt(
                context,
                "page_number_for_feed_freshness", pageNumberToRefreshFeed
            )
            val toolbarScrollCollapseTime =
                unifiedFeedConfig.getLong("toolbar_collapse_time")
            PrefUtils.putLong(
                context, "toolbar_collapse_time",
                toolbarScrollCollapseTime
            )
            val swipeUpNudgeTriggerTime =
                unifiedFeedConfig.getLong("swipe_up_nudge_trigger_time")
            PrefUtils.putLong(
                context, "swipe_up_nudge_trigger_time",
                swipeUpNudgeTriggerTime
            )
            val hideToolbarForAdCard =
                unifiedFeedConfig.getBoolean("hide_toolbar_for_ad_card")
            PrefUtils.putBoolean(
                context, "hide_toolbar_for_ad_card",
                hideToolbarForAdCard
            )
        }
        // Three values, all read before any write.
        runSafely {
            val magazineConfig =
                JSONObject(remoteConfig.getString("magazine_card_feature_config"))
            val isAutoSwipeEnabled =
                magazineConfig.getBoolean("is_magazine_auto_swipe_enabled")
            val autoSwipeDuration =
                magazineConfig.getLong("magazine_auto_swipe_duration_in_millis")
            val pageThresholdToCheckFeedFreshness =
                magazineConfig.getInt(
                    "magazine_feed_freshness_page_threshold"
                )
            PrefUtils.putBoolean(
                context, "is_magazine_auto_swipe_enabled",
                isAutoSwipeEnabled
            )
            PrefUtils.putLong(
                context, "magazine_auto_swipe_duration_in_millis",
                autoSwipeDuration
            )
            PrefUtils.putInt(
                context, "magazine_feed_freshness_page_threshold",
                pageThresholdToCheckFeedFreshness
            )
        }
        // Seven integers, each written immediately after its read. The stored set can be only
        // partly refreshed when a later field is missing.
        runSafely {
            val internalRatingNudgeConfig =
                JSONObject(remoteConfig.getString("internal_rating_nudge_config"))
            val minDayLimitCount =
                internalRatingNudgeConfig.getInt("rating_min_day_limit_count")
            PrefUtils.putInt(context, "rating_min_day_limit_count", minDayLimitCount)
            val maxDayLimitCount =
                internalRatingNudgeConfig.getInt("rating_max_day_limit_count")
            PrefUtils.putInt(context, "rating_max_day_limit_count", maxDayLimitCount)
            val timeLimitMinutes =
                internalRatingNudgeConfig.getInt("rating_time_limit_in_minutes")
            PrefUtils.putInt(context, "rating_time_limit_in_minutes", timeLimitMinutes)
            val dailyAppOpenCountLimit =
                internalRatingNudgeConfig.getInt("daily_app_open_count_limit")
            PrefUtils.putInt(context, "daily_app_open_count_limit", dailyAppOpenCountLimit)
            val afterXDaysDismissedCount =
                internalRatingNudgeConfig.getInt("show_after_x_days_when_dismissed")
            PrefUtils.putInt(context, "show_after_x_days_when_dismissed", afterXDaysDismissedCount)
            val afterXDaysLowRatingCount =
                internalRatingNudgeConfig.getInt("show_after_x_days_for_low_rating")
            PrefUtils.putInt(context, "show_after_x_days_for_low_rating", afterXDaysLowRatingCount)
            val afterXDaysCount = internalRatingNudgeConfig.getInt("show_after_x_days")
            PrefUtils.putInt(context, "show_after_x_days", afterXDaysCount)
        }
        // An integer scale type and a decimal height percentage, both read before either write.
        runSafely {
            val shareCardScaleTypeConfig =
                JSONObject(remoteConfig.getString("share_card_scale_type_config"))
            val scaleType =
                shareCardScaleTypeConfig.getInt("share_card_scale_type")
            val scrollFeedShareCardHeightPercentage =
                shareCardScaleTypeConfig
                    .getDouble(
                        "scroll_feed_share_card_height_percentage"
                    )
            PrefUtils.putInt(context, "share_card_scale_type", scaleType)
            // The double is narrowed with toFloat before storage, so very precise decimals lose
            // digits. For example, 0.123456789 is stored as about 0.12345679.
            PrefUtils.putFloat(
                context, "scroll_feed_share_card_height_percentage",
                scrollFeedShareCardHeightPercentage.toFloat()
            )
        }
        runSafely {
            val dataIngestionConfig =
                JSONObject(remoteConfig.getString("data_ingestion_config"))
            val isNotificationIngestionEnabled =
                dataIngestionConfig
                    .getBoolean("is_notification_ingestion_enabled")
            PrefUtils.putBoolean(
                context, "is_notification_ingestion_enabled",
                isNotificationIngestionEnabled
            )
        }
        // The value that is logged and the value that is stored are the same boolean; the log
        // comes before the write.
        runSafely {
            val searchAndFilterJobConfig =
                JSONObject(remoteConfig.getString("jobs_search_and_filter_config"))
            val _isSearchAndFilterActive =
                searchAndFilterJobConfig.getBoolean("is_search_and_filter_active")
            Logger.logDebug(
                "debug_acme : RemoteConfigHelper",
                "search job config $_isSearchAndFilterActive"
            )
            PrefUtils.putBoolean(
                context, "is_search_and_filter_active",
                _isSearchAndFilterActive
            )
        }
        runSafely {
            val maxPreloadMediaConfig =
                JSONObject(remoteConfig.getString("max_preload_media_config"))
            val maxPreloadMediaSize =
                maxPreloadMediaConfig.getInt("max_preload_media_size")
            PrefUtils.putInt(context, "max_preload_media_size", maxPreloadMediaSize)
        }
        // Two separate parameters share this lambda. The feed refresh flag is written first, and
        // then job_in_bottom_nav_config is parsed. A bad first parameter stops the bottom nav flag
        // from updating, while a bad second one leaves the first flag already stored.
        runSafely {
            val refreshMainFeedConfig =
                JSONObject(remoteConfig.getString("home_feed_refresh_config"))
            val readPostImpressionEnabled =
                refreshMainFeedConfig
                    .getBoolean("read_post_impression_data_enabled")
            PrefUtils.putBoolean(
                context, "read_post_impression_data_enabled",
                readPostImpressionEnabled
            )
            val isJobInBottomNavActive =
                JSONObject(remoteConfig.getString("job_in_bottom_nav_config"))
                    .getBoolean("is_job_in_bottom_nav_active")
            PrefUtils.putBoolean(
                context, "is_job_in_bottom_nav_active",
                isJobInBottomNavActive
            )
        }
        runSafely {
            val showLocationCuesConfig =
                JSONObject(remoteConfig.getString("location_cues_config"))
            val showLocationCues =
                showLocationCuesConfig.getBoolean("show_location_cues")
            PrefUtils.putBoolean(context, "show_location_cues", showLocationCues)
        }
        runSafely({
            val csatTimeConfig =
                JSONObject(remoteConfig.getString("job_advertiser_csat_config"))
            val csatTime =
                csatTimeConfig.getInt("csat_time_in_seconds")
            PrefUtils.putInt(context, "csat_time_in_seconds", csatTime)
        })
        // Both counts are read before either is written.
        runSafely {
            val skillSelectionChipConfig =
                JSONObject(remoteConfig.getString("skill_selection_chip_config"))
            val collapsedListCount =
                skillSelectionChipConfig.getInt("collapsed_list_item_count")
            val expandedListCount =
                skillSelectionChipConfig.getInt("expanded_list_item_count")
            PrefUtils.putInt(
                context,
                "collapsed_list_item_count", collapsedListCount
            )
            PrefUtils.putInt(
                context, "expanded_list_item_count",
                expandedListCount
            )
        }
        runSafely {
            val roleSelectionConfig =
                JSONObject(remoteConfig.getString("role_selection_config"))
            val roleSelectionMaxCount =
                roleSelectionConfig.getInt("role_selection_max_count")
            PrefUtils.putInt(
                context,
                "role_selection_max_count", roleSelectionMaxCount
            )
        }
        // Runs once the runSafely call for the last group returns.
        Logger.logDebug("debug_acme : RemoteConfigHelper", "bindFirebaseConfig() called with: general config fetching is complete")
        // The sync time is stamped on every pass that reaches this line, whatever errorCount is.
        // It records when the bind last ran, not when every group last succeeded.
        PrefUtils.putLong(context, "remote_config_sync_time", System.currentTimeMillis())
        // The threshold is inclusive: an errorCount of 10 selects REMOTE_CONFIG_FAILURE and 9
        // selects REMOTE_CONFIG_SUCCESS. Exactly one of the two payloads is passed to EventBus.getDefault().post on
        // each pass.
        if (errorCount >= 10)
            EventBus.getDefault()
                .post(
                    FeedEventPayload(
                        FeedEventPayload.FeedEvent.REMOTE_CONFIG_FAILURE
                    )
                )
        else
            EventBus.getDefault()
                .post(
                    FeedEventPayload(
                        FeedEventPayload.FeedEvent.REMOTE_CONFIG_SUCCESS
                    )
                )
        // The status event is sent before this step. With a callback, control moves to
        // bindFirebaseLocaleConfig and fetchInProgress is left untouched here. Without one, the
        // flag is cleared and the method ends without calling bindFirebaseLocaleConfig.
        if (callbacks != null) {
            bindFirebaseLocaleConfig(callbacks)
        } else
            fetchInProgress = false
    }

    /**
     * Every binding block runs through here. Catches only Exception, so Errors still propagate. A failing block is counted and recorded,
     * then execution continues as if it had returned.
     */
    fun runSafely(codeBlock: () -> Unit) {
        try {
            codeBlock.invoke()
        } catch (e: Exception) {
            errorCount++
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    fun initFirebaseConfig2(myResultCallback: ResultCallback<String>?) {
        // Set just before fetchAndActivate and cleared by the failure paths, so a second call made
        // while a fetch is running gets onError and starts no new task.
        if (fetchInProgress) {
            if (myResultCallback != null) {
                myResultCallback.onError("is already initialized")
            }
            return
        }
        // Elapsed seconds since the stored sync time. If no time is stored, the default 0 makes
        // diff very large, so the fetch proceeds.
        val diff: Long = (System.currentTimeMillis() - PrefUtils.getLong(context, "remote_config_sync_time", 0L)) / 1000
        Logger.debug("debug_acme : RemoteConfigHelper", "initFirebaseConfig() called with diff " + diff)

        // don't call firebase config in 90 minutes
        if (diff < 5400L) {
            // Example: a last sync 30 minutes ago gives diff 1800, which is below 5400, so the
            // callback receives onError("diff is 1800").
            if (myResultCallback != null) {
                myResultCallback.onError("diff is " + diff)
            }
            return
        }
        Logger.debug("debug_acme : RemoteConfigHelper", "initFirebaseConfig: " + myResultCallback)
        fetchInProgress = true
        remoteConfig.fetchAndActivate()
                .addOnCanceledListener({
                    fetchInProgress = false
                    Logger.debug("debug_acme : RemoteConfigHelper",
                            "initFirebaseConfig() called addOnCanceledListener")
                })
                .addOnFailureListener({
                    fetchInProgress = false
                    Logger.debug("debug_acme : RemoteConfigHelper",
                            "initFirebaseConfig() called addOnFailureListener  " + it.message)
                })
                .addOnSuccessListener({
                    Logger.debug("debug_acme : RemoteConfigHelper",
                            "firebaseRemoteConfig fetched:" + it)
                })
                .addOnCompleteListener({
                    Logger.debug("debug_acme : RemoteConfigHelper", "initFirebaseConfig() called addOnCompleteListener")
                    if (it.isSuccessful) {
                        AppExecutors.instance.diskIO.execute({ bindFirebaseConfig(myResultCallback) })
                    } else {
                        fetchInProgress = false
                        if (myResultCallback != null) {
                            myResultCallback.onFailure(it.toString())
                        }
                        Logger.debug("debug_acme : RemoteConfigHelper",
                                "onComplete: initFirebaseConfig error in fetching value " + it)
                    }
                })
    }

    /**
     * Shares remoteConfig and fetchInProgress with initFirebaseConfig2. It does not read the flag
     * or the stored sync time, and it takes no callback.
     */
    fun initFirebaseLocaleConfig2() {
        Logger.debug("debug_acme : RemoteConfigHelper", "initFirebaseLocaleConfig: ")
        remoteConfig.fetchAndActivate()
                .addOnCanceledListener({
                    Logger.debug("debug_acme : RemoteConfigHelper",
                            "initFirebaseLocaleConfig() called addOnCanceledListener")
                })
                .addOnFailureListener({
                    Logger.debug("debug_acme : RemoteConfigHelper",
                            "initFirebaseLocaleConfig() called addOnFailureListener " + it.stackTrace)
                })
                .addOnSuccessListener({
                    Logger.debug("debug_acme : RemoteConfigHelper",
                            "firebaseRemoteConfigLocale fetched:" + it)
                })
                .addOnCompleteListener({
                    Logger.debug("debug_acme : RemoteConfigHelper",
                            "initFirebaseLocaleConfig() called addOnCompleteListener")
                    if (it.isSuccessful) {
                        // Binding runs on an AppExecutors thread rather than the listener's
                        // thread, and it receives this helper.
                        AppExecutors.instance.diskIO.execute({ runBindOnThread() })
                    } else {
                        Logger.debug("debug_acme : RemoteConfigHelper",
                                "onComplete: initFirebaseLocaleConfig error in fetching value " + it)
                    }
                })
    }

    /**
     * Returns at once; all work happens in the completion listener, so no value is stored by the
     * time this call returns. callbacks picks the reporting mode. Non-null means fetch errors go
     * to onError and the outcome comes from bindFirebaseLocaleConfig when the locale key was asked
     * for, else onSuccess. Null means background fetch
     * payloads are passed to EventBus.getDefault().post instead. keysToListen must be non-null whenever the fetch
     * succeeds, because the success path dereferences it with !!.
     */
    fun fetchLatestConfig(callbacks: ResultCallback<String>?, keysToListen: MutableSet<String>?, invokeFromForground: Boolean?=false) {
        Logger.logDebug(TAG, "fetchLatestConfig() called with: callbacks = [$callbacks], keysToListen = $keysToListen")

        // The listener fires once the fetch task completes, whether it succeeded or not;
        // task.isSuccessful separates the two paths below.
        remoteConfig.fetch(2)
            .addOnCompleteListener { task ->

                if (!task.isSuccessful) {
                    // On the failure path nothing is activated or written, so the preferences
                    // saved by earlier fetches stay exactly as they were.
                    Logger.logDebug(TAG, "bindFirebaseConfig() called with: Failure")

                    // Exactly one report is made on failure: onError when a caller is waiting,
                    // otherwise the BACKGROUND_FETCH_FAILURE payload.
                    if (callbacks != null) {
                        callbacks.onError("Error in Background fetching config")
                    } else {
                        EventBus.getDefault().post(RemoteConfigFetchPayload(RemoteConfigFetchEvent.BACKGROUND_FETCH_FAILURE))
                    }
                    // The flag is cleared before the early return, which skips activation, key
                    // processing and every preference write.
                    fetchInProgress = false
                    return@addOnCompleteListener
                }
                // Activation is ordered ahead of processRemoteConfigUpdate and ahead of every
                // getString read in bindFirebaseLocaleConfig.
                remoteConfig.activate().addOnCompleteListener {
                // An empty set still reaches processRemoteConfigUpdate; a null one (a plain
                // background fetch) skips it and the locale binding below.
                keysToListen?.let {
                    processRemoteConfigUpdate(it)
                }

                Logger.logDebug(TAG, "bindFirebaseConfig() called with: Success invoked lazy")
                // Locale binding runs only when REMOTE_CONFIG_LOCALE_CONFIG_KEY was requested, and
                // that branch leaves fetchInProgress for bindFirebaseLocaleConfig to clear. When
                // the key is absent, a waiting caller gets onSuccess here.
                if (keysToListen?.contains(REMOTE_CONFIG_LOCALE_CONFIG_KEY) == true) {
                    bindFirebaseLocaleConfig(callbacks)
                } else {
                    fetchInProgress = false
                    callbacks?.onSuccess("success in fetching config")
                }
                // Background mode only. This runs after bindFirebaseLocaleConfig has returned, so
                // when both happen, the REMOTE_CONFIG_LOCALE success or failure payload goes out
                // first and BACKGROUND_FETCH_SUCCESS second.
                if (callbacks == null) {

                    EventBus.getDefault().post(RemoteConfigFetchPayload(RemoteConfigFetchEvent.BACKGROUND_FETCH_SUCCESS))

                }
                }

            }
    }

    /**
     * Stores the active value of each requested key, other than the locale group, under the key's
     * own name.
     */
    private fun processRemoteConfigUpdate(keys: Set<String>) {
        for (key in keys) {
            if (key != REMOTE_CONFIG_LOCALE_CONFIG_KEY) {
                PrefUtils.putString(context, key, remoteConfig.getString(key))
            }
        }
    }

    /**
     * Fetches the remote config again and binds its locale group, reporting through callback.
     */
    fun fetchLocale(callback: ResultCallback<String>?) {
        fetchLatestConfig(callback, mutableSetOf(REMOTE_CONFIG_LOCALE_CONFIG_KEY))
    }

    /**
     * Fetches the remote config again for a changed language and binds its locale group.
     */
    fun refresh() {
        initFirebaseLocaleConfig2()
    }

    /**
     * Copies each listed key from the active remote values into PrefUtils in a fixed order, one
     * runSafely block per key. Most blocks parse the value into a JSONObject and store its
     * toString(), so the saved string is a compact re-serialized object, not the raw remote text.
     * Other blocks pull single fields into typed Int, Long, Float or Boolean preferences. The
     * payload, the callback and the analytics event are all issued only after the last block.
     */
    private fun bindFirebaseLocaleConfig(callbacks: ResultCallback<String>?) {
        Logger.logDebug(TAG, "bindFirebaseLocaleConfig() called with: callbacks = [$callbacks]")


        // Zeroed before any block runs, so the threshold check at the end reflects this pass
        // alone.
        errorCount = 0

        // Built once and shared by the two blocks that turn a JSON array of strings into a
        // List<String>: the matrimony boost reasons and the gold plan benefits.
        val gson = Gson()
        // The anonymous TypeToken subclass keeps the generic List<String> type at runtime; a plain
        // class literal would lose the String element type that Gson needs.
        val type = object : TypeToken<List<String>>() {}.type

        // Writes happen one after another. If is_election_inapp_active is missing,
        // is_election_active has already been stored from this fetch, while the inapp flag and
        // select_location_text keep their older values.
        runSafely {
            val electionConfigValue = remoteConfig.getString("election_config")
            val electionConfigJson = JSONObject(electionConfigValue)
            val isElectionActiveVal = electionConfigJson.getBoolean("is_election_active")
            PrefUtils.putBoolean(context, "is_election_active", isElectionActiveVal)

            val isElectionInappActiveVal = electionConfigJson.getBoolean("is_election_inapp_active")
            PrefUtils.putBoolean(context, "is_election_inapp_active", isElectionInappActiveVal)

            val selectLocationTextVal = electionConfigJson.getString("select_location_text")
            PrefUtils.putString(context, "select_location_text", selectLocationTextVal)

        }

        // Pattern used by most share configs below: JSONObject throws JSONException when the
        // remote text is not a JSON object, so only a parseable object reaches PrefUtils, and it
        // is stored under the same key it was read from.
        runSafely {
            val articleShareConfigVal = remoteConfig.getString("article_share_config")
            val articleShareConfigJson = JSONObject(articleShareConfigVal)
            PrefUtils.putString(context, "article_share_config", articleShareConfigJson.toString())
        }

        runSafely {
            val magazineShareConfigVal = remoteConfig.getString("magazine_share_config")
            val magazineShareConfigJson = JSONObject(magazineShareConfigVal)
            PrefUtils.putString(context, "magazine_share_config", magazineShareConfigJson.toString())
        }

        runSafely {
            val videoShareDownloadConfigVal = remoteConfig.getString("video_share_download_config")
            val videoShareDownloadConfigJson = JSONObject(videoShareDownloadConfigVal)
            PrefUtils.putString(context, "video_share_download_config", videoShareDownloadConfigJson.toString())
        }

        runSafely {
            val bulletinArticleShareConfigVal = remoteConfig.getString("bulletin_article_share_config")
            val bulletinArticleShareConfigJson = JSONObject(bulletinArticleShareConfigVal)
            PrefUtils.putString(context, "bulletin_article_share_config", bulletinArticleShareConfigJson.toString())
        }

        runSafely {
            val bulletinVideoShareLinkConfigVal = remoteConfig.getString("bulletin_video_share_link_config")
            val bulletinVideoShareLinkConfigJson = JSONObject(bulletinVideoShareLinkConfigVal)
            PrefUtils.putString(context, "bulletin_video_share_link_config", bulletinVideoShareLinkConfigJson.toString())
        }

        runSafely {
            val bulletinVideoShareDownloadConfigVal = remoteConfig.getString("bulletin_video_share_download_config")
            val bulletinVideoShareDownloadConfigJson = JSONObject(bulletinVideoShareDownloadConfigVal)
            PrefUtils.putString(context, "bulletin_video_share_download_config", bulletinVideoShareDownloadConfigJson.toString())
        }

        // The whole object is saved before the card text is read. A missing
        // ugc_earning_share_card_text still updates ugc_earnings_share_config and leaves only the
        // card text at its old value.
        runSafely {
            val ugcEarningsShareConfigVal = remoteConfig.getString("ugc_earnings_share_config")
            val ugcEarningsShareConfigJson = JSONObject(ugcEarningsShareConfigVal)
            PrefUtils.putString(context, "ugc_earnings_share_config", ugcEarningsShareConfigJson.toString())

            val ugcEarningShareCardTextVal = ugcEarningsShareConfigJson.getString("ugc_earning_share_card_text")
            PrefUtils.putString(context, "ugc_earning_share_card_text", ugcEarningShareCardTextVal)
        }

        runSafely {
            val videoShareConfigVal = remoteConfig.getString("video_share_link_config")
            val videoShareConfigJson = JSONObject(videoShareConfigVal)
            PrefUtils.putString(context, "video_share_link_config", videoShareConfigJson.toString())
        }

        runSafely {
            val appShareConfigVal = remoteConfig.getString("app_share_config")
            val appShareConfigJson = JSONObject(appShareConfigVal)
            PrefUtils.putString(context, "app_share_config", appShareConfigJson.toString())
        }

        runSafely {
            val buyAndSellArticleShareConfigVal = remoteConfig.getString("buy_and_sell_article_share_config")
            val buyAndSellArticleShareConfigJson = JSONObject(buyAndSellArticleShareConfigVal)
            PrefUtils.putString(context, "buy_and_sell_article_share_config", buyAndSellArticleShareConfigJson.toString())
        }

        runSafely {
            val businessListingsArticleShareConfigVal = remoteConfig.getString("business_listings_article_share_config")
            val businessListingsArticleShareConfigJson = JSONObject(businessListingsArticleShareConfigVal)
            PrefUtils.putString(context, "business_listings_article_share_config", businessListingsArticleShareConfigJson.toString())
        }

        runSafely {
            val coronaCampaignConfigVal = remoteConfig.getString("corona_campaign_config")
            val coronaCampaignConfigJson = JSONObject(coronaCampaignConfigVal)
            PrefUtils.putString(context, "corona_campaign_config", coronaCampaignConfigJson.toString())
        }

        runSafely {
            val jobsInfoShareConfigVal = remoteConfig.getString("jobs_info_share_config")
            val jobsInfoShareConfigJson = JSONObject(jobsInfoShareConfigVal)
            PrefUtils.putString(context, "jobs_info_share_config", jobsInfoShareConfigJson.toString())
        }

        runSafely {
            val jobsVideoShareConfigVal = remoteConfig.getString("jobs_video_share_config")
            val jobsVideoShareConfigJson = JSONObject(jobsVideoShareConfigVal)
            PrefUtils.putString(context, "jobs_video_share_config", jobsVideoShareConfigJson.toString())
        }

        runSafely {
            val jobsArticleShareConfigVal = remoteConfig.getString("jobs_article_share_config")
            val jobsArticleShareConfigJson = JSONObject(jobsArticleShareConfigVal)
            PrefUtils.putString(context, "jobs_article_share_config", jobsArticleShareConfigJson.toString())
        }

        runSafely {
            val previewShareConfigVal = remoteConfig.getString("preview_share_config")
            val previewShareConfigJson = JSONObject(previewShareConfigVal)
            PrefUtils.putString(context, "preview_share_config", previewShareConfigJson.toString())
        }

        runSafely {
            // The _v2 suffix is part of both the remote key and the preference key.
            val infoShareConfigVal = remoteConfig.getString("info_share_config_v2")
            val infoShareConfigJson = JSONObject(infoShareConfigVal)
            PrefUtils.putString(context, "info_share_config_v2", infoShareConfigJson.toString())
        }

        runSafely {
            val profileShareConfigVal = remoteConfig.getString("profile_share_config")
            val profileShareConfigJson = JSONObject(profileShareConfigVal)
            PrefUtils.putString(context, "profile_share_config", profileShareConfigJson.toString())
        }

        runSafely {
            val referrerShareConfigVal = remoteConfig.getString("referrer_share_config")
            val referrerShareConfigJson = JSONObject(referrerShareConfigVal)
            PrefUtils.putString(context, "referrer_share_config", referrerShareConfigJson.toString())
        }

        runSafely {
            val quizShareConfigVal = remoteConfig.getString("quiz_share_config")
            val quizShareConfigJson = JSONObject(quizShareConfigVal)
            PrefUtils.putString(context, "quiz_share_config", quizShareConfigJson.toString())
        }

        runSafely {
            val adsShareConfigVal = remoteConfig.getString("ads_share_config")
            val adsShareConfigJson = JSONObject(adsShareConfigVal)
            PrefUtils.putString(context, "ads_share_config", adsShareConfigJson.toString())
        }

        runSafely {
            val shareCardShareConfigV2Val = remoteConfig.getString("share_card_share_config_v2")
            val shareCardShareConfigV2Json = JSONObject(shareCardShareConfigV2Val)
            PrefUtils.putString(context, "share_card_share_config_v2", shareCardShareConfigV2Json.toString())
        }

        runSafely {
            val ratingAppShareConfigVal = remoteConfig.getString("rating_app_share_config")
            val ratingAppShareConfigJson = JSONObject(ratingAppShareConfigVal)
            PrefUtils.putString(context, "rating_app_share_config", ratingAppShareConfigJson.toString())
        }

        runSafely {
            val pollShareConfigVal = remoteConfig.getString("poll_share_config")
            val pollShareConfigJson = JSONObject(pollShareConfigVal)
            PrefUtils.putString(context, "poll_share_config", pollShareConfigJson.toString())
        }

        runSafely {
            val electionShareConfigVal = remoteConfig.getString("election_share_config")
            val electionShareConfigJson = JSONObject(electionShareConfigVal)
            PrefUtils.putString(context, "election_share_config", electionShareConfigJson.toString())
        }

        runSafely {
            val cricketShareConfigVal = remoteConfig.getString("cricket_share_config")
            val cricketShareConfigJson = JSONObject(cricketShareConfigVal)
            PrefUtils.putString(context, "cricket_share_config", cricketShareConfigJson.toString())
        }

        // Both fields are read before anything is written. A missing or mistyped field throws
        // before either preference changes, so the two stay consistent with each other. The debug
        // line prints the parsed object.
        runSafely {
            val bnsLoginNudgeVal = remoteConfig.getString("buy_and_sell_login_nudge_experiment")
            val bnsLoginNudgeJson = JSONObject(bnsLoginNudgeVal)
            val showLoginNudgeInBns = bnsLoginNudgeJson.getBoolean("show_login_nudge_in_bns")
            val buyAndSellLoginTitle = bnsLoginNudgeJson.getString("buy_and_sell_login_title")

            Logger.logDebug(TAG, "$bnsLoginNudgeJson")
            PrefUtils.putBoolean(context, "show_login_nudge_in_bns", showLoginNudgeInBns)
            PrefUtils.putString(context, "buy_and_sell_login_title", buyAndSellLoginTitle)
        }

        runSafely {
            // Only vop_text is kept from this object; the rest of vop_share_config is not stored
            // anywhere.
            val vopShareConfigVal = remoteConfig.getString("vop_share_config")
            val vopShareConfigJson = JSONObject(vopShareConfigVal)
            val vopTextVal = vopShareConfigJson.getString("vop_text")
            PrefUtils.putString(context, "vop_text", vopTextVal)
        }

        //News Submission Form Config
        runSafely {
            // Fields are stored as soon as each is read. A bad is_tagging_mandatory leaves the
            // four earlier preferences updated while is_tagging_mandatory keeps its previous
            // value. news_form_title_max_limit must be an integer-valued field.
            val newsFormConfigVal = remoteConfig.getString("news_submission_form_config")
            val newsFormConfigJson = JSONObject(newsFormConfigVal)
            val newsFormTitleMaxLimitVal = newsFormConfigJson.getInt("news_form_title_max_limit")
            PrefUtils.putInt(context, "news_form_title_max_limit", newsFormTitleMaxLimitVal)
            val hideDefaultLocationInNewsVal = newsFormConfigJson.getBoolean("hide_default_location_in_news")
            PrefUtils.putBoolean(context, "hide_default_location_in_news", hideDefaultLocationInNewsVal)
            val isConstituencyMandatoryInNewsVal = newsFormConfigJson.getBoolean("is_constituency_mandatory_in_news")
            PrefUtils.putBoolean(context, "is_constituency_mandatory_in_news", isConstituencyMandatoryInNewsVal)

            val enableNewTaggingVal = newsFormConfigJson.getBoolean("enable_new_tagging")
            PrefUtils.putBoolean(context, "enable_new_tagging", enableNewTaggingVal)
            val isTaggingMandatoryVal = newsFormConfigJson.getBoolean("is_tagging_mandatory")
            PrefUtils.putBoolean(context, "is_tagging_mandatory", isTaggingMandatoryVal)
        }

        //Real Estate Property Types
        runSafely {
            // The full object is stored first and form_version is then copied out as an Int. An
            // object without form_version still updates real_estate_property_types but leaves
            // form_version unchanged.
            val realEstateConfigVal = remoteConfig.getString("real_estate_property_types")
            val realEstateConfigJson = JSONObject(realEstateConfigVal)
            PrefUtils.putString(context, "real_estate_property_types", realEstateConfigJson.toString())
            val realEstateFormVersionVal = realEstateConfigJson.getInt("form_version")
            PrefUtils.putInt(context, "form_version", realEstateFormVersionVal)
        }

        //Guidelines Bottomsheet
        runSafely {
            // Three strings are copied out under their own field names and the object itself is
            // not stored. A missing subtitle leaves the new title saved and the old description in
            // place.
            val guidelinesBottomsheetVal = remoteConfig.getString("guidelines_bottomsheet_data")
            val guidelinesBottomsheetJson = JSONObject(guidelinesBottomsheetVal)
            PrefUtils.putString(context, "guidelines_bottomsheet_title", guidelinesBottomsheetJson.getString(
                "guidelines_bottomsheet_title"))
            PrefUtils.putString(context, "guidelines_bottomsheet_subtitle", guidelinesBottomsheetJson.getString(
                "guidelines_bottomsheet_subtitle"))
            PrefUtils.putString(context, "guidelines_bottomsheet_desc", guidelinesBottomsheetJson.getString(
                "guidelines_bottomsheet_desc"))
        }

        runSafely {
            // Three strings, then two booleans, each written as read. A missing
            // show_quiz_home_icon_animation still leaves the other four values updated from this
            // fetch.
            val quizGamificationValue = remoteConfig
                .getString("quiz_gamification_config")
            val quizGamificationJson = JSONObject(quizGamificationValue)
            PrefUtils.putString(
                context,
                "quiz_gamification_title",
                quizGamificationJson.getString("quiz_gamification_title")
            )

            PrefUtils.putString(
                context,
                "quiz_gamification_login_title",
                quizGamificationJson.getString("quiz_gamification_login_title")
            )

            PrefUtils.putString(
                context,
                "referral_share_image_url",
                quizGamificationJson.getString("referral_share_image_url")
            )

            PrefUtils.putBoolean(
                context,
                "show_quiz_home_icon",
                quizGamificationJson.getBoolean("show_quiz_home_icon")
            )

            PrefUtils.putBoolean(
                context,
                "show_quiz_home_icon_animation",
                quizGamificationJson.getBoolean("show_quiz_home_icon_animation")
            )

        }

        //SUBMISSION CAMPAIGN CATEGORIES
        runSafely {
            // Six string fields, each written as soon as it is read. The preference keys match the
            // field names, not submission_campaign_category_config.
            val campaignCategoryConfigVal = remoteConfig.getString("submission_campaign_category_config")
            val campaignCategoryConfigJson = JSONObject(campaignCategoryConfigVal)
            PrefUtils.putString(context, "campaign_category_text", campaignCategoryConfigJson.getString("campaign_category_text"))
            PrefUtils.putString(context, "campaign_text_title", campaignCategoryConfigJson.getString("campaign_text_title"))
            PrefUtils.putString(context, "campaign_text_subtitle", campaignCategoryConfigJson.getString("campaign_text_subtitle"))
            PrefUtils.putString(context, "campaign_submission_header", campaignCategoryConfigJson.getString("campaign_submission_header"))
            PrefUtils.putString(context, "campaign_submission_subheader", campaignCategoryConfigJson.getString("campaign_submission_subheader"))
            PrefUtils.putString(context, "campaign_submission_bg_image_url", campaignCategoryConfigJson.getString("campaign_submission_bg_image_url"))
        }

        //Ads related
        runSafely {
            // The ad config blocks from here through ads_general_config store whole re-serialized
            // objects. The exception is ad_units_config, which also splits out two typed values.
            val adsPositionConfigValue = remoteConfig.getString("ads_position_config")
            val adsPositionConfigJson = JSONObject(adsPositionConfigValue)
            PrefUtils.putString(context, "ads_position_config", adsPositionConfigJson.toString())
        }

        runSafely {
            val adsConfigValue = remoteConfig.getString("ads_config")
            val adsConfigJson = JSONObject(adsConfigValue)
            PrefUtils.putString(context, "ads_config", adsConfigJson.toString())
        }

        runSafely {
            val inStreamVideoAdsConfigVal = remoteConfig.getString("in_stream_video_ads_config")
            val inStreamVideoAdsConfigJson = JSONObject(inStreamVideoAdsConfigVal)
            PrefUtils.putString(context, "in_stream_video_ads_config", inStreamVideoAdsConfigJson.toString())
        }

        runSafely {
            val unifiedFeedAdsConfigVal = remoteConfig.getString("unified_feed_ads_config")
            val unifiedFeedAdsConfigJson = JSONObject(unifiedFeedAdsConfigVal)
            PrefUtils.putString(context, "unified_feed_ads_config", unifiedFeedAdsConfigJson.toString())
        }

        runSafely {
            // The two typed values are written before the full object. A missing
            // ad_request_timeout leaves should_persist_ads_data updated while ad_units_config
            // keeps its earlier string.
            val adUnitsConfigValue = remoteConfig.getString("ad_units_config")
            val adUnitsConfigJson = JSONObject(adUnitsConfigValue)
            PrefUtils.putBoolean(context,
                "should_persist_ads_data",
                adUnitsConfigJson.getBoolean("should_persist_ads_data"))
            PrefUtils.putLong(context,
                "ad_request_timeout",
                adUnitsConfigJson.getLong("ad_request_timeout"))
            PrefUtils.putString(context, "ad_units_config", adUnitsConfigJson.toString())
        }

        runSafely {
            val adUnitTagsConfigValue = remoteConfig.getString("ad_units_tags_config")
            val adUnitTagsConfigJson = JSONObject(adUnitTagsConfigValue)
            PrefUtils.putString(context, "ad_units_tags_config", adUnitTagsConfigJson.toString())
        }

        runSafely {
            val infoHtmlAdCardConfigValue = remoteConfig.getString("info_html_ad_card_config")
            val infoHtmlAdCardConfigJson = JSONObject(infoHtmlAdCardConfigValue)
            PrefUtils.putString(context, "info_html_ad_card_config", infoHtmlAdCardConfigJson.toString())
        }

        runSafely {
            val interstitialConfigValue = remoteConfig.getString("interstitial_config")
            // The JSONObject built inline only validates and compacts the value, like the
            // named-variable blocks above.
            PrefUtils.putString(context, "interstitial_config", JSONObject(interstitialConfigValue).toString())
        }

        runSafely {
            val appOpenAdConfigValue = remoteConfig.getString("app_open_ad_config")
            PrefUtils.putString(context, "app_open_ad_config", JSONObject(appOpenAdConfigValue).toString())
        }

        runSafely {
            PrefUtils.putString(context,
                    "ads_general_config", JSONObject(remoteConfig.getString("ads_general_config")).toString()
            )
        }

        // stored as the raw remote string, without JSON parsing
        runSafely {
            // There is no parse step, so any text the remote key holds is written unchecked,
            // including text that is not valid JSON.
            PrefUtils.putString(context,
                    "job_fraud_awareness_config", remoteConfig.getString("job_fraud_awareness_config")
            )
        }

        runSafely {
            PrefUtils.putString(context,
                "external_ad_units_config", JSONObject(remoteConfig.getString(
                    "external_ad_units_config")).toString()
            )
        }

        runSafely {
            PrefUtils.putString(context,
                    "matrimony_experiment_config", JSONObject(remoteConfig.getString("matrimony_experiment_config")).toString()
            )
        }

        runSafely {
            // Remote key and preference key differ: the boolean is read from
            // matrimony_female_profile_pic_mandatory_config and stored as
            // is_matrimony_female_profile_pic_mandatory.
            PrefUtils.putBoolean(context,
                    "is_matrimony_female_profile_pic_mandatory", JSONObject(remoteConfig.getString("matrimony_female_profile_pic_mandatory_config")).getBoolean(
                "is_matrimony_female_profile_pic_mandatory"))
        }

        runSafely {
            // Two booleans and a string, written in order. A missing upi_help_video_link still
            // leaves both booleans updated.
            val ugcGeneralConfigVal = remoteConfig.getString("ugc_general_config")
            val ugcGeneralConfigJson = JSONObject(ugcGeneralConfigVal)
            PrefUtils.putBoolean(context, "is_ugc_current_earnings_hack_active", ugcGeneralConfigJson.getBoolean(
                "is_ugc_current_earnings_hack_active"))
            PrefUtils.putBoolean(context, "is_ugc_redeem_button_active", ugcGeneralConfigJson.getBoolean(
                "is_ugc_redeem_button_active"))
            PrefUtils.putString(context, "upi_help_video_link", ugcGeneralConfigJson.getString("upi_help_video_link"))
        }

        //Games tab Configs
        runSafely {
            // Two fields written in order. A missing gamezop_web_url leaves is_games_tab_visible
            // already updated from this fetch.
            val gamesTabConfigVal = remoteConfig.getString("games_tab_abtest_config")
            val gamesTabConfigJson = JSONObject(gamesTabConfigVal)
            PrefUtils.putBoolean(context, "is_games_tab_visible", gamesTabConfigJson.getBoolean("is_games_tab_visible"))
            PrefUtils.putString(context, "gamezop_web_url", gamesTabConfigJson.getString("gamezop_web_url"))
        }

        // comm post empty screen config
        runSafely {
            // The full object is stored and then go_home_button_uri is copied out. A missing uri
            // still updates the full object.
            val commPostEmptyScreenConfigVal = remoteConfig.getString(
                "comm_post_empty_screen_config")
            val commPostEmptyScreenConfigJson = JSONObject(commPostEmptyScreenConfigVal)
            PrefUtils.putString(context, "comm_post_empty_screen_config", commPostEmptyScreenConfigJson.toString())
            PrefUtils.putString(context, "go_home_button_uri", commPostEmptyScreenConfigJson.getString("go_home_button_uri"))
        }

        // comm post poll card share config
        runSafely {
            val commPostPollShareConfigVal = remoteConfig.getString("comm_post_poll_share_config")
            val commPostPollShareConfigJson = JSONObject(commPostPollShareConfigVal)
            PrefUtils.putString(context, "comm_post_poll_share_config", commPostPollShareConfigJson.toString())
        }

        // hidden submission categories config
        runSafely {
            // Stored whole. Its fields are never checked, so any JSON object passes.
            val hideCloseIconCategoryListVal = remoteConfig.getString("hide_submission_categories_config")
            val hideCloseIconCategoryListJson = JSONObject(hideCloseIconCategoryListVal)
            PrefUtils.putString(context, "hide_submission_categories_config", hideCloseIconCategoryListJson.toString())
        }

        // comm post event share card config
        runSafely {
            val commPostEventShareConfigVal = remoteConfig.getString("comm_post_event_share_config")
            val commPostEventShareConfigJson = JSONObject(commPostEventShareConfigVal)
            PrefUtils.putString(context, "comm_post_event_share_config", commPostEventShareConfigJson.toString())
        }

        // comm post video card share config
        runSafely {
            val commPostVideoShareConfigVal = remoteConfig.getString("comm_post_video_share_config")
            val commPostVideoShareConfigJson = JSONObject(commPostVideoShareConfigVal)
            PrefUtils.putString(context, "comm_post_video_share_config", commPostVideoShareConfigJson.toString())
        }

        // comm post article card share config
        runSafely {
            val commPostArticleShareConfigVal = remoteConfig.getString("comm_post_article_share_config")
            val commPostArticleShareConfigJson = JSONObject(commPostArticleShareConfigVal)
            PrefUtils.putString(context, "comm_post_article_share_config", commPostArticleShareConfigJson.toString())
        }

        // user_terms_dialog_config
        runSafely {
            // Header, footer and links are written only when the flag is true. When it is false,
            // only the flag changes and the three text preferences keep whatever an earlier fetch
            // saved. The links array is saved as its JSON text.
            val userTermsDialogConfigVal = remoteConfig.getString("user_terms_dialog_config")
            val userTermsDialogConfigJson = JSONObject(userTermsDialogConfigVal)
            val isUserTermsDialogShown = userTermsDialogConfigJson.getBoolean("is_user_terms_dialog_shown")
            PrefUtils.putBoolean(context, "is_user_terms_dialog_shown", isUserTermsDialogShown)
            if (isUserTermsDialogShown) {
                PrefUtils.putString(context, "user_terms_dialog_header", userTermsDialogConfigJson.getString("user_terms_dialog_header"))
                PrefUtils.putString(context, "user_terms_dialog_footer", userTermsDialogConfigJson.getString("user_terms_dialog_footer"))
                PrefUtils.putString(context, "user_terms_dialog_links", userTermsDialogConfigJson.getJSONArray("user_terms_dialog_links").toString())
            }
        }

        // local_notif_config
        runSafely {
            // Ten fields are written as they are read, under the bare field names such as title
            // and body rather than names prefixed with local_notif_config. periodic_interval and
            // invoke_time must be integer-valued.
            val localNotifConfigVal = remoteConfig.getString("local_notif_config")
            val localNotifConfigJson = JSONObject(localNotifConfigVal)
            PrefUtils.putInt(context, "periodic_interval", localNotifConfigJson.getInt("periodic_interval"))
            PrefUtils.putBoolean(context,
                "enable_background_process", localNotifConfigJson.getBoolean("enable_background_process"))
            PrefUtils.putInt(context, "invoke_time", localNotifConfigJson.getInt("invoke_time"))
            PrefUtils.putBoolean(context, "show_local_notif", localNotifConfigJson.getBoolean("show_local_notif"))
            PrefUtils.putString(context, "title", localNotifConfigJson.getString("title"))
            PrefUtils.putString(context,
                "personalized_title", localNotifConfigJson.getString("personalized_title"))
            PrefUtils.putString(context,
                "styled_title", localNotifConfigJson.getString("styled_title"))
            PrefUtils.putString(context,
                "personalized_styled_title", localNotifConfigJson.getString("personalized_styled_title"))
            PrefUtils.putString(context, "body", localNotifConfigJson.getString("body"))
            PrefUtils.putString(context, "styled_body", localNotifConfigJson.getString("styled_body"))
            // The local-notification trigger follows the settings just written.
            LocalNotificationScheduler(context).scheduleForManufacturer()

        }

        // article_card_config
        runSafely {
            // Only body_max_lines is taken, as an Int; the rest of the object is dropped.
            val articleCardConfigVal = remoteConfig.getString("article_card_config")
            val articleCardConfigJson = JSONObject(articleCardConfigVal)
            PrefUtils.putInt(context, "body_max_lines", articleCardConfigJson.getInt("body_max_lines"))
        }

        // swipeable_video_config
        runSafely {
            // Only the enable_video_swipe boolean is kept.
            val swipeableVideoConfigVal = remoteConfig.getString("swipeable_video_config")
            val swipeableVideoConfigJson = JSONObject(swipeableVideoConfigVal)
            PrefUtils.putBoolean(context, "enable_video_swipe", swipeableVideoConfigJson.getBoolean("enable_video_swipe"))
        }

        // matrimony_boost_bottom_sheet_config
        runSafely {
            // Every value, including the reason list, is read and converted before the three
            // writes. A malformed list therefore leaves the title and button text at their old
            // values too.
            val matrimonyBoostBottomSheetConfigVal = remoteConfig.getString("matrimony_boost_bottom_sheet_config")

            val matrimonyBoostBottomSheetConfigJson = JSONObject(matrimonyBoostBottomSheetConfigVal)

            val matrimonyBoostTitle = matrimonyBoostBottomSheetConfigJson.getString(
                "matrimony_boost_title")
            val matrimonyBoostButtonText = matrimonyBoostBottomSheetConfigJson.getString(
                "matrimony_boost_button_text")

            // The list field is read as text, parsed into a JSONArray, and then serialized back
            // for Gson.
            val jsonArray = JSONArray(matrimonyBoostBottomSheetConfigJson.getString("matrimony_boost_reason_list"))
            // Gson converts the array text into a List<String> using the type built at the top of
            // the method.
            val matrimonyBoostReasonList: List<String> = gson.fromJson(jsonArray.toString(), type)

            PrefUtils.putString(context, "matrimony_boost_title", matrimonyBoostTitle)
            PrefUtils.putString(context, "matrimony_boost_button_text", matrimonyBoostButtonText)
            PrefUtils.putStringSet(context, "matrimony_boost_reason_list", matrimonyBoostReasonList)
        }

        // job_seeker_monetization_config
        runSafely {
            // All six values are read and converted first. Any missing or mistyped field aborts
            // the block before the first write, so none of the six preferences changes.
            val jobSeekerMonetizationConfigVal = remoteConfig.getString("job_seeker_monetization_config")

            val jobSeekerMonetizationConfigJson = JSONObject(jobSeekerMonetizationConfigVal)

            val goldPlanPrice = jobSeekerMonetizationConfigJson.getInt("gold_plan_price")
            val congratsMessage = jobSeekerMonetizationConfigJson.getString("congrats_message")

            val jsonArray = JSONArray(jobSeekerMonetizationConfigJson.getString("gold_plan_benefits"))
            val goldPlanBenefits: List<String> = gson.fromJson(jsonArray.toString(), type)

            val helplineNumber = jobSeekerMonetizationConfigJson.getString("helpline_number")
            val helplineEmail = jobSeekerMonetizationConfigJson.getString("helpline_email")
            val goldIconUrl = jobSeekerMonetizationConfigJson.getString("gold_icon_url")

            PrefUtils.putInt(context, "gold_plan_price", goldPlanPrice)
            PrefUtils.putString(context, "congrats_message", congratsMessage)
            PrefUtils.putStringSet(context, "gold_plan_benefits", goldPlanBenefits)
            PrefUtils.putString(context, "helpline_number", helplineNumber)
            PrefUtils.putString(context, "helpline_email", helplineEmail)
            PrefUtils.putString(context, "gold_icon_url", goldIconUrl)
        }

        // community invite link config
        runSafely {
            // Both links are read before the writes, so the full object and the two links are
            // updated together or not at all.
            val communityInviteShareConfigVal = remoteConfig.getString("community_invite_share_config")
            val communityInviteShareConfigJson = JSONObject(communityInviteShareConfigVal)

            val communityInviteBannerLink = communityInviteShareConfigJson.getString("comm_invite_image_link")
            val communityInviteShareLink = communityInviteShareConfigJson.getString("comm_invite_share_link")

            PrefUtils.putString(context, "community_invite_share_config", communityInviteShareConfigJson.toString())
            PrefUtils.putString(context, "comm_invite_image_link", communityInviteBannerLink)
            PrefUtils.putString(context, "comm_invite_share_link", communityInviteShareLink)
        }

        // character limit config
        runSafely {
            // Stored whole as re-serialized JSON under the same key.
            val characterLimitConfigKey = remoteConfig.getString("character_limit_for_headline_and_news_content")
            val characterLimitConfigJson = JSONObject(characterLimitConfigKey)
            PrefUtils.putString(context, "character_limit_for_headline_and_news_content", characterLimitConfigJson.toString())
        }

        //Like Button for new share card config
        runSafely {
            // Only the boolean is stored, under its field name rather than the config key.
            val shareCardLikeBtnVisibilityVal = remoteConfig.getString("share_card_new_like_button_visibility_config")
            val shareCardLikeBtnVisibilityJson = JSONObject(shareCardLikeBtnVisibilityVal)
            PrefUtils.putBoolean(context,
                "is_like_button_active_on_new_share_card", shareCardLikeBtnVisibilityJson.getBoolean(
                    "is_like_button_active_on_new_share_card"))
        }

        // post media dimensions config
        runSafely {
            // The stored ratio is compared with the fetched one before it is overwritten, so the
            // old value has to be read before the putFloat at the end.
            val mediaContainerHeightRatioVal = remoteConfig.getString("post_media_dimens_config")
            val mediaContainerHeightRatioJson = JSONObject(mediaContainerHeightRatioVal)
            val latestMediaHeightRatio = mediaContainerHeightRatioJson.getDouble(
                "media_container_height_ratio").toFloat()
            val storedMediaHeightRatio = PrefUtils.getFloat(context, "media_container_height_ratio")
            // Worked example: with 0.75 stored and 0.8 fetched, post_media_container_height_dp is
            // set to -1 and then 0.8 is saved. Fetching 0.8 again compares equal and leaves the dp
            // value untouched.
            if (storedMediaHeightRatio != latestMediaHeightRatio) PrefUtils.putInt(context,
                "post_media_container_height_dp", -1)
            PrefUtils.putFloat(context, "media_container_height_ratio", latestMediaHeightRatio)
        }

        // card constituency animation
        runSafely {
            // All three Ints are read before any write, so the card count, repeat count and
            // interval change together.
            val unifiedFeedCardConstituencyAnimationConfigVal = remoteConfig.getString(
                "unified_feed_card_constituency_animation_config")
            val unifiedFeedCardConstituencyAnimationConfigJson = JSONObject(unifiedFeedCardConstituencyAnimationConfigVal)
            val numberOfFeedCardN = unifiedFeedCardConstituencyAnimationConfigJson.getInt("number_of_card_n")
            val repeatTimePerAnimation = unifiedFeedCardConstituencyAnimationConfigJson.getInt(
                "repeat_time_per_animation_x")
            val replayIntervalY = unifiedFeedCardConstituencyAnimationConfigJson.getInt("replay_interval_y")
            PrefUtils.putInt(context, "number_of_card_n", numberOfFeedCardN)
            PrefUtils.putInt(context, "repeat_time_per_animation_x", repeatTimePerAnimation)
            PrefUtils.putInt(context, "replay_interval_y", replayIntervalY)
        }

        // Notification Permission Dialog config
        runSafely {
            // All three strings are read first and written together.
            val notificationPermissionDialogConfigVal = remoteConfig.getString(
                "notification_permission_dialog_config")
            val notificationPermissionDialogConfigJson = JSONObject(notificationPermissionDialogConfigVal)
            val permissionDialogImageUrl = notificationPermissionDialogConfigJson.getString("permission_dialog_image_url")
            val permissionDialogHeadline = notificationPermissionDialogConfigJson.getString("permission_dialog_headline")
            val permissionDialogCta = notificationPermissionDialogConfigJson.getString("permission_dialog_cta")
            PrefUtils.putString(context, "permission_dialog_image_url", permissionDialogImageUrl)
            PrefUtils.putString(context, "permission_dialog_headline", permissionDialogHeadline)
            PrefUtils.putString(context, "permission_dialog_cta", permissionDialogCta)
        }

        // Job Completion nudge text config
        runSafely {
            // Both subtitles are read first and written together.
            val jobCompletionNudgeTextConfigVal = remoteConfig.getString("job_completion_nudge_text_config")
            val jobCompletionNudgeTextConfigJson = JSONObject(jobCompletionNudgeTextConfigVal)
            val jobCompletionNudgeSubtitle1 = jobCompletionNudgeTextConfigJson.getString(
                "job_completion_nudge_subtitle_1")
            val jobCompletionNudgeSubtitle2 = jobCompletionNudgeTextConfigJson.getString(
                "job_completion_nudge_subtitle_2")
            PrefUtils.putString(context, "job_completion_nudge_subtitle_1", jobCompletionNudgeSubtitle1)
            PrefUtils.putString(context, "job_completion_nudge_subtitle_2", jobCompletionNudgeSubtitle2)
        }

        //Sensitive Content text Config
        runSafely {
            // All three texts are read first, so a missing video sub text leaves the main and
            // article texts unchanged too.
            val sensitiveContentTextConfigVal = remoteConfig.getString("sensitive_content_text_config")
            val sensitiveContentTextConfigJson = JSONObject(sensitiveContentTextConfigVal)
            val sensitiveContentMainText = sensitiveContentTextConfigJson.getString(
                "sensitive_content_main_text")
            val sensitiveContentArticleSubText =
                sensitiveContentTextConfigJson.getString("sensitive_content_article_sub_text")
            val sensitiveContentVideoSubText =
                sensitiveContentTextConfigJson.getString("sensitive_content_video_sub_text")
            PrefUtils.putString(context, "sensitive_content_main_text", sensitiveContentMainText)
            PrefUtils.putString(context, "sensitive_content_article_sub_text", sensitiveContentArticleSubText)
            PrefUtils.putString(context, "sensitive_content_video_sub_text", sensitiveContentVideoSubText)
        }

        // Worked example with MAX_FAILURE_ALLOWED at 10: an errorCount of 9 sends
        // REMOTE_CONFIG_LOCALE_SUCCESS and onSuccess, while 10 sends the failure payload and
        // onError. A payload goes to EventBus.getDefault().post in both callback modes, while the callback is
        // invoked only when non-null.
        if (errorCount >= MAX_FAILURE_ALLOWED) {
            EventBus.getDefault().post(FeedEventPayload(FeedEventPayload.FeedEvent.REMOTE_CONFIG_LOCALE_FAILURE))
            callbacks?.onError("error in fetching locale config more tha $MAX_FAILURE_ALLOWED failures")
        } else {
            EventBus.getDefault().post(FeedEventPayload(FeedEventPayload.FeedEvent.REMOTE_CONFIG_LOCALE_SUCCESS))
            callbacks?.onSuccess("success in fetching locale config ")
        }


        // Logged whenever a callback was passed, whatever the threshold check decided, and never
        // in background mode.
        if (callbacks != null) {
            AnalyticsEventsTracker().apply {
                setSource("remote_config_worker")
                logEvent(
                    "conversion", AnalyticsEventBuilder()
                        .setResult("success")
                        .getBundle()
                )
            }
        }

        // The shared flag is cleared last, after the payload and callback have been issued. The if
        // only skips a write when the flag is already false.
        if (fetchInProgress)
            fetchInProgress = false
        Logger.logDebug(TAG, "bindFirebaseLocaleConfig() called with: locale config fetching is complete")

    }

    companion object {
        /**
         * Prefix passed to every Logger.logDebug call here, so all of this helper's debug lines
         * can be filtered together.
         */
        private const val TAG = "debug_lokal : RemoteConfigHelper"

        /**
         * Threshold checked at the end of bindFirebaseLocaleConfig: a count of 9 still reports
         * success, while 10 or more sends the failure payload and onError.
         */
        private const val MAX_FAILURE_ALLOWED = 10

        /**
         * The key that asks fetchLatestConfig for the locale group (bindFirebaseLocaleConfig).
         */
        const val REMOTE_CONFIG_LOCALE_CONFIG_KEY = "locale_config"
    }
}
