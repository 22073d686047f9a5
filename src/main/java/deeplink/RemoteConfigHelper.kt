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
        val locale = FontUtils.getLanguage(context, true)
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
            val isTalraRaVisible =
                JSONObject(remoteConfig.getString("classified_entry_point_abtest"))
                    .getBoolean("is_job_feed_visible")
            PrefUtils.putBoolean(
                context, "is_job_feed_visible",
                isTalraRaVisible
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

    companion object
}
