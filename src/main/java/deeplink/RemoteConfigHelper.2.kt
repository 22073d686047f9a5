/*
 * Pulls remote configuration values and copies them into local preferences, so the rest of the app
 * can read them through PrefUtils without going back to the remote source. fetchLatestConfig
 * starts an asynchronous fetch. When it fails, the failure is reported to the caller's
 * ResultCallback or, if there is none, sent as a background failure payload. When it succeeds, the
 * fetched values are activated, the listened-for keys go to processRemoteConfigUpdate, and
 * bindFirebaseLocaleConfig runs only if REMOTE_CONFIG_LOCALE_CONFIG_KEY is among those keys. That
 * method parses dozens of JSON-valued keys, each in its own runSafely block, and then compares
 * errorCount with MAX_FAILURE_ALLOWED to choose between success and failure. The two methods share
 * fetchInProgress, which each completion path ends by clearing, and errorCount, which is reset at
 * the start of every binding pass.
 */
package deeplink

import app.ads.loading.FeedEventPayload
import app.analytics2.AnalyticsEventBuilder
import app.navigation.Logger
import callbacks.ResultCallback
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import lokal.libraries.common.utils.PrefUtils
import org.json.JSONArray
import org.json.JSONObject
import analytics.AnalyticsEventsTracker
import org.greenrobot.eventbus.EventBus

/**
 * All state lives on the instance, so two helper instances keep separate fetchInProgress flags and
 * separate error counts.
 */
class RemoteConfigHelper {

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
    }


    /**
     * Cleared on every exit of the fetch flow: on fetch failure, on success without the locale
     * key, and at the end of bindFirebaseLocaleConfig.
     */
    private var fetchInProgress = false


    /**
     * Failure tally for one binding pass, read once after all blocks have run.
     * bindFirebaseLocaleConfig zeroes it first, so no count carries over from an earlier call.
     */
    private var errorCount = 0

    /**
     * Read once when the helper is constructed. Because of the !!, Globals.appContext must already
     * be set at that point, or construction throws a NullPointerException. Every PrefUtils read
     * and write below uses this context.
     */
    private val context = Globals.appContext!!


    /**
     * Returns at once; all work happens in the completion listener, so no value is stored by the
     * time this call returns. callbacks picks the reporting mode. Non-null means fetch errors go
     * to onError and the outcome comes from bindFirebaseLocaleConfig. Null means background fetch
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
                remoteConfig.activate()
                // The ?.let guards only this call. An empty set still reaches
                // processRemoteConfigUpdate.
                keysToListen?.let {
                    processRemoteConfigUpdate(it)
                }

                Logger.logDebug(TAG, "bindFirebaseConfig() called with: Success invoked lazy")
                // Locale binding runs only when REMOTE_CONFIG_LOCALE_CONFIG_KEY was requested, and
                // that branch leaves fetchInProgress for bindFirebaseLocaleConfig to clear. When
                // the key is absent and callbacks is non-null, this flow calls neither onSuccess
                // nor onError.
                if (keysToListen!!.contains(REMOTE_CONFIG_LOCALE_CONFIG_KEY)) {
                    bindFirebaseLocaleConfig(callbacks)
                } else {
                    fetchInProgress = false
                }
                // Background mode only. This runs after bindFirebaseLocaleConfig has returned, so
                // when both happen, the REMOTE_CONFIG_LOCALE success or failure payload goes out
                // first and BACKGROUND_FETCH_SUCCESS second.
                if (callbacks == null) {

                    EventBus.getDefault().post(RemoteConfigFetchPayload(RemoteConfigFetchEvent.BACKGROUND_FETCH_SUCCESS))

                }

            }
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


}
