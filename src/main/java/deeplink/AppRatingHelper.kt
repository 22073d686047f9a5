/*
 * Decides from stored preference counters and flags whether an in-app rating prompt may be shown,
 * and sends a submitted rating to the API. Creating a helper increments a stored launch counter,
 * so each instance counts once. maybeShowAppRatingDialog returns false early when an outside check
 * is active or the user has opted out. It then applies one of two schedules: a cooldown after a
 * low rating or a dismissal, or a first-prompt window bounded by launch-day limits. Thresholds are
 * read again from preferences on every call, with defaults when a key is unset.
 */
package deeplink

import android.content.Context
import callbacks.ResultCallback
import logging.DebugLogger
import app.navigation.Logger
import app.navigation.ProfileVersionResolver
import app.navigation.RatingPromptController
import app.network2.LokalApiRepository as ApiRepository
import lokal.libraries.common.helper.admanager.AppOpenAdManager
import lokal.libraries.common.utils.PrefUtils
import java.util.Date

class AppRatingHelper(private val context: Context) {
    init {
        // A missing key reads as 0, so the first helper ever created stores 1.
        val launchCount = PrefUtils.getIntOrDefault(context, "launch_count", 0)
        PrefUtils.putInt(context, "launch_count", launchCount + 1)
    }

    fun maybeShowAppRatingDialog(): Boolean {
        DebugLogger.tag(TAG).debug("maybeShowAppRatingDialog")
        // If any one of these outside checks is true, the method returns false before it reads any
        // preference.
        if (RatingPromptController.isRatingPrompted
            || ProfileVersionResolver.isGoogleRatingActive(context)
            || FlagState.isEnabled()
            || AppOpenAdManager.isAdShowing()) {
            return false
        }
        // A stored opt-out ends evaluation, and neither schedule below can override it.
        val dontShowAgain = PrefUtils.getBoolean(context, "dontshowagain") == true
        if (dontShowAgain) {
            return false
        }
        val appOpenCount = PrefUtils.getIntOrDefault(context, "app_open_count", 0)
        val lastShowDate = PrefUtils.getLongOrDefault(context, "dialog_shown_date", 0L)
        val dailyLimitAfterLowRating = PrefUtils.getIntOrDefault(context, "show_after_x_days_for_low_rating", 2)
        val dailyAfterDismissal = PrefUtils.getIntOrDefault(context, "show_after_x_days_when_dismissed", 2)
        val dailyAfter = PrefUtils.getIntOrDefault(context, "show_after_x_days", 1)
        val launchCount = PrefUtils.getIntOrDefault(context, "launch_day_count", 0)
        // With no stored date (0L), this counts days since the epoch, so every cooldown comparison
        // passes.
        val daysDifference = daysSince(lastShowDate)

        // When both flags are set, the low-rating cooldown is used. Example: last shown 3 days
        // ago, limit 2, and 2 app opens gives true.
        return if (isLowRating() || isDialogDismissed()) {
            val dailyLimit = if (isLowRating()) dailyLimitAfterLowRating else dailyAfterDismissal

            daysDifference >= dailyLimit && (appOpenCount >= dailyAppOpenLimit || hasSpentThresholdRating())
        } else {
            val ratingMin = ratingMinDayLimit
            // The launch-day count must lie within min..max inclusive, which defaults to 2..10. A
            // prompt that was never shown skips the days-since check.
            launchCount <= ratingMaxDayLimit && ratingMin <= launchCount && (appOpenCount >= dailyAppOpenLimit || hasSpentThresholdRating())
                    && (lastShowDate == 0L || daysDifference >= dailyAfter)
        }
    }


    /**
     * These getters read preferences on every access, so a stored change takes effect without
     * creating a new helper.
     */
    private val ratingMaxDayLimit: Int
        get() = PrefUtils.getIntOrDefault(
            context,
            "rating_max_day_limit_count",
            10
        )

    private val ratingMinDayLimit: Int
        get() = PrefUtils.getIntOrDefault(
            context,
            "rating_min_day_limit_count",
            2
        )

    private val dailyAppOpenLimit: Int
        get() = PrefUtils.getIntOrDefault(
            context,
            "daily_app_open_count_limit",
            2
        )


    private fun isDialogDismissed(): Boolean {
        return PrefUtils.getBooleanOrDefault(context, "dialog_dismissed", false)
    }

    private fun isLowRating(): Boolean {
        return PrefUtils.getBooleanOrDefault(context, "low_rating", false)
    }

    private fun hasSpentThresholdRating(): Boolean {
        return PrefUtils.getBooleanOrDefault(context, "has_spent_threshold_minutes_rating", false)
    }

    private fun daysSince(lastShowDate: Long): Int {
        return try {
            // The count uses truncating division by 86,400,000 ms, so 47 hours gives 1. A future
            // date gives a negative count, which fails every >= check.
            val currentDate = Date(System.currentTimeMillis())
            val lastDate = Date(lastShowDate)
            ((currentDate.time - lastDate.time) / (1000 * 60 * 60 * 24)).toInt()
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }

    /**
     * A null message or rating is passed through unchanged, and the outcome reaches only
     * RatingCallback.
     */
    fun sendRating(message: String?, rating: String?) {
        Logger.logDebug(TAG, "sendRating() called with: message = [$message], rating = [$rating]")
        ApiRepository.getInstance()
            .sendRatingWithId(message, rating, "7", -1, RatingCallback())
    }

    /**
     * It only logs each outcome, so callers never learn whether sending succeeded.
     */
    internal class RatingCallback : ResultCallback<String?> {
        override fun onSuccess(data: String?) {
            Logger.logDebug(TAG, "onSuccess: $data")
        }

        override fun onError(errorMessage: String) {
            Logger.logDebug(TAG, "onError: $errorMessage")
        }

        override fun onFailure(errorMessage: String) {
            Logger.logDebug(TAG, "onFailure: $errorMessage")
        }
    }

    companion object {
        private const val TAG = "AppRatingHelper"
    }
}
