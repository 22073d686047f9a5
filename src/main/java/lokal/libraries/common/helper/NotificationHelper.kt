/*
 * Decides when to ask for the Android 13+ notification permission and drives the ask through
 * either the system prompt or an in-house PermissionDialog. A helper is bound with attachTo, after
 * which ON_RESUME may call tryShowPopup. That call checks the attempt limit, resumed state, SDK
 * level, grant state and blocking screens before startPopupFlow picks a path from the opt-in mode
 * preference. The pending, showing and suppressed flags, the attempt count and the retry timer
 * live in the companion object, so every helper instance in the process shares them. Each outcome
 * clears the pending flag, posts a dismiss FeedEventPayload and may re-arm the timer through
 * resetTimer.
 */
package lokal.libraries.common.helper

import android.Manifest
import android.content.Context
import android.os.Build
import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import analytics.MixpanelTool
import app.analytics.helper.AnalyticsUserAttributeHelper
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace
import app.dialog.PermissionDialog
import app.ads.loading.FeedEventPayload
import app.hilt.fragments.LanguageSwitchHostDialog
import analytics.AnalyticsLogger
import lokal.libraries.common.ui.activities.BaseActivity
import lokal.libraries.common.utils.PrefUtils
import app.media.PermissionHelper
import lokal.libraries.common.helper.admanager.AppOpenAdManager
import app.ads.CountdownTimer
import app.analytics2.AnalyticsEventBuilder
import org.greenrobot.eventbus.EventBus

/**
 * attachTo must run before any popup call because currentActivity is lateinit. tryShowPopup
 * catches the resulting exception and returns false, but the other entry points would throw.
 */
class NotificationHelper(
    val context: Context,
    private val permissionHelper: PermissionHelper
) : LifecycleEventObserver {

    private var popupEnabled: Boolean = true
    private lateinit var permissionDialog: DialogFragment
    /**
     * When true at dismissal, handleDismissal posts ACTION_CONTINUE_BACK_PRESS; ON_RESUME resets
     * it to false before an automatic attempt.
     */
    private var backPressPending: Boolean = false

    private lateinit var currentActivity: AppCompatActivity
    /**
     * Only blocks the automatic ON_RESUME attempt; explicit tryShowPopup calls ignore it.
     */
    private var autoPromptSkipped: Boolean = false

    lateinit var mixpanelAnalyticsTracker: MixpanelTool

    /**
     * Read here and again at the start of every popup flow, so a preference change takes effect on
     * the next attempt. logContinueEvent and the permission result both use the latest value read.
     */
    private var optInPopupMode: Int = PrefUtils.getIntOrDefault(context, "notification_opt_in_popup", 1)
    /**
     * Limits attempts per process because popupCount must stay below it. With the default 2,
     * attempts run at counts 0 and 1 and stop at 2.
     */
    private val showCountLimit: Int = PrefUtils.getIntOrDefault(context, "notification_dialog_show_count", 2)
    /**
     * Seconds given to the retry timer created in resetTimer.
     */
    private val intervalSeconds: Int = PrefUtils.getIntOrDefault(context, "notification_dialog_interval_in_secounds", 50)
    private var popupTrace: Trace? = null

    /**
     * Kept static rather than per instance, so a helper created for another activity sees the same
     * attempt count, pending flag and timer.
     */
    companion object {
        private var popupPending: Boolean = false
        private var popupShowing: Boolean = false
        /**
         * Set true only when the retry timer finishes, and cleared on every dismissal.
         * shouldShowPermissionPrompt requires it to be true, while resetTimer stops arming timers
         * while it is true.
         */
        private var suppressed: Boolean = false
        private var popupCount: Int = 0
        private var timer: CountdownTimer? = null

        @JvmStatic
        fun isPopupPending() = popupPending
        fun setPopupPending(b: Boolean) { popupPending = b }

        @JvmStatic
        fun isPopupShowing() = popupShowing
        fun setPopupShowing(b: Boolean) { popupShowing = b }

        fun getTimer() = timer
        fun setTimer(t: CountdownTimer?) { timer = t }

        fun setSuppressed(b: Boolean) { suppressed = b }

        /** The app's in-app notification channel, which the application hides in the background. */
        @JvmField
        val instance = Notifier()
    }

    /** Holds the in-app notification channel once one is attached; ready only then. */
    class Notifier {
        var channel: Channel? = null
        fun isReady() = channel != null

        interface Channel {
            fun clear()
            fun setVisible(visible: Boolean)
        }
    }

    fun attachTo(owner: LifecycleOwner?, activity: AppCompatActivity) {
        owner?.lifecycle?.addObserver(this)
        currentActivity = activity
    }

    fun setAutoPromptSkipped(skipped: Boolean) {
        autoPromptSkipped = skipped
    }

    fun setPopupEnabled(enabled: Boolean) {
        popupEnabled = enabled
    }

    /** True while the in-house permission dialog is on screen. */
    fun isShowing(): Boolean = ::permissionDialog.isInitialized && permissionDialog.isVisible

    /** Closes that dialog for a back press, which the dismissal then continues. */
    fun dismiss() {
        backPressPending = true
        permissionDialog.dismiss()
    }

    /**
     * True only between a timer finish and the next dismissal, because suppressed is required on
     * top of the SDK, grant and popupEnabled checks.
     */
    fun shouldShowPermissionPrompt(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                !permissionHelper.isPermissionGranted(Manifest.permission.POST_NOTIFICATIONS) &&
                popupEnabled &&
                suppressed
    }

    /**
     * Same test as shouldShowPermissionPrompt without the suppressed condition, so it is true
     * whenever a prompt could be shown at all.
     */
    fun isPermissionNotGranted(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                !permissionHelper.isPermissionGranted(Manifest.permission.POST_NOTIFICATIONS) &&
                popupEnabled
    }

    /**
     * Returns true once these outer checks pass, even if tryShowPermissionPopup then declines
     * because of a blocking screen or a pending popup. Any exception, including an unattached
     * activity, yields false.
     */
    fun tryShowPopup(): Boolean {
        return try {
            if (popupCount <= showCountLimit - 1 &&
                currentActivity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED) &&
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                !permissionHelper.isPermissionGranted(Manifest.permission.POST_NOTIFICATIONS) &&
                popupEnabled
            ) {
                tryShowPermissionPopup()
                true
            } else false
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Increments popupCount and sets popupPending only when a flow actually starts. When blocked,
     * it announces a dismissal and tries to arm the retry timer instead.
     */
    private fun tryShowPermissionPopup() {
        if (currentActivity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED) &&
            !hasBlockingFragment(currentActivity) &&
            !popupPending
        ) {
            startPopupFlow()
            popupCount++
            popupPending = true
        } else {
            EventBus.getDefault()
                .post(FeedEventPayload(FeedEventPayload.FeedEvent.ACTION_NOTIFICATION_POPUP_DISMISS, 0))
            resetTimer()
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            // Only the first automatic attempt per process comes from here, since popupCount must
            // still be 0.
            Lifecycle.Event.ON_RESUME -> if (popupEnabled && popupCount == 0 && !popupPending && !autoPromptSkipped) {
                backPressPending = false
                tryShowPopup()
            }
            else -> {}
        }
    }

    /**
     * Clears a pending flag so later attempts are not blocked, then lets resetTimer arm a retry;
     * it does nothing when no popup is pending.
     */
    fun resetPopupPending() {
        if (popupPending) {
            popupPending = false
            resetTimer()
        }
    }

    /**
     * A new trace is created for each attempt. On the system-prompt paths it starts here, while
     * showPermissionDialog starts it after the dialog is shown.
     */
    private fun startPopupFlow() {
        optInPopupMode = PrefUtils.getIntOrDefault(context, "notification_opt_in_popup", 1)
        val count = PrefUtils.getIntOrDefault(context, "android_permission_popup_count", 0)
        popupTrace = FirebasePerformance.getInstance().newTrace("notification_dialog")

        // Mode 1 always uses the system prompt; mode 2 only until it has been shown once
        when (optInPopupMode) {
            1 -> {
                popupTrace?.start()
                showAndroidPermissionPopup()
            }
            2 -> {
                // The permission result writes this count as 1 in mode 2, so later attempts fall
                // through to the in-house dialog.
                if (count == 0) {
                    popupTrace?.start()
                    showAndroidPermissionPopup()
                } else {
                    showPermissionDialog()
                }
            }
            else -> showPermissionDialog()
        }
    }

    /**
     * The dialog callback owns the rest of this path. Continue opens app settings if an earlier
     * denial was recorded, and otherwise opens the system prompt; dismissing stops the trace, logs
     * a back tap and arms a retry.
     */
    private fun showPermissionDialog() {
        AppOpenAdManager.setResumeAllowed(false)
        permissionDialog = PermissionDialog.newInstance { isContinue ->
            popupPending = false
            EventBus.getDefault().post(FeedEventPayload(FeedEventPayload.FeedEvent.ACTION_NOTIFICATION_POPUP_DISMISS, 0))
            if (isContinue) {
                if (PrefUtils.getBooleanOrDefault(currentActivity, "is_notification_permission_denied_by_user", false)) {
                    logContinueEvent("notification_setting")
                    popupTrace?.stop()
                    openAppNotificationSettings()
                } else {
                    showAndroidPermissionPopup()
                }
            } else {
                popupTrace?.stop()
                logBackTapEvent("inhouse")
                handleDismissal(true)
            }
        }

        permissionDialog.show(currentActivity.supportFragmentManager, PermissionDialog::class.java.simpleName)
        popupTrace?.start()
        logViewedEvent("inhouse")
    }

    /**
     * The result callback stops the trace, clears popupPending and posts a dismiss before
     * recording the outcome in analytics and preferences.
     */
    fun showAndroidPermissionPopup() {
        AppOpenAdManager.setResumeAllowed(false)
        logContinueEvent("android_popup")
        logViewedEvent("android")

        permissionHelper.requestPermission { isGranted ->
            popupTrace?.stop()
            popupPending = false

            EventBus.getDefault().post(FeedEventPayload(
                FeedEventPayload.FeedEvent.ACTION_NOTIFICATION_POPUP_DISMISS, 0))

            if (isGranted) {
                markNotificationsEnabled()
                logPopupEvent("notification_permission_submitted", "android_popup", "accpeted")
            } else {
                // With no rationale to show after a denial, the denial is treated as lasting and
                // stored. The next Continue in the in-house dialog then opens app settings instead
                // of a prompt.
                if (!permissionHelper.shouldShowRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                    PrefUtils.putBoolean(currentActivity, "is_notification_permission_denied_by_user", true)
                }
                logPopupEvent("notification_permission_submitted", "android_popup", "rejected")
                logBackTapEvent("android")
                resetTimer()
            }

            if (optInPopupMode == 2) {
                PrefUtils.putInt(context, "android_permission_popup_count", 1)
            }

            // A grant passes false, so handleDismissal arms no timer; a denial passes true.
            handleDismissal(!isGranted)
        }
    }

    /**
     * Clears suppressed before resetTimer runs, so only the attempt count decides whether a retry
     * timer is armed.
     */
    private fun handleDismissal(now: Boolean) {
        suppressed = false
        if (backPressPending) {
            EventBus.getDefault().post(
                FeedEventPayload(
                    FeedEventPayload.FeedEvent.ACTION_CONTINUE_BACK_PRESS,
                    0
                )
            )
        }
        if (now) resetTimer()
    }

    /**
     * Arms at most one timer: none is created while one exists or a popup is pending. Once
     * popupCount reaches showCountLimit, or while suppressed is true, it drops the timer and
     * clears popupShowing instead.
     */
    private fun resetTimer() {
        if (popupCount <= showCountLimit - 1 && !suppressed) {
            if (timer == null && !popupPending) {
                timer = CountdownTimer(0, intervalSeconds.toLong(), 0, TimerCallback())
                timer?.setPaused(false)
            }
        } else {
            popupShowing = false
            timer = null
        }
    }

    /**
     * Records the grant in Mixpanel, the user attribute helper and Firebase Analytics. Firebase
     * receives the string "true" because its user properties are strings.
     */
    private fun markNotificationsEnabled() {
        mixpanelAnalyticsTracker
            .mixpanel
            .getPeople().unset("notifications_enabled")

        mixpanelAnalyticsTracker
            .mixpanel
            .getPeople().set("notifications_enabled", true)

        AnalyticsUserAttributeHelper.setAttribute(
            context,
            "notifications_enabled",
            true,
            "YOUR_APP_ID"
        )

        FirebaseAnalytics.getInstance(context.applicationContext)
            .setUserProperty("notifications_enabled", "true")
    }

    /**
     * Arms a retry before leaving for settings, because the settings callback passed here does
     * nothing.
     */
    private fun openAppNotificationSettings() {
        handleDismissal(true)
        permissionHelper.openSettings(Settings.ACTION_APP_NOTIFICATION_SETTINGS) { }
    }

    private fun logPopupEvent(eventName: String, popupType: String, status: String) {
        val bundle = AnalyticsEventBuilder()
            .putString("popup_type", popupType)
            .putString("notification_permission", status)
            .bundle
        // The cast requires the attached activity to be a BaseActivity, as in every logging method
        // here; any other activity makes it throw.
        AnalyticsLogger.logEvent(eventName, (currentActivity as BaseActivity).screenName, bundle)
    }

    private fun logBackTapEvent(type: String) {
        val bundle = AnalyticsEventBuilder()
            .putString("popup_type", type)
            .setTypeCard("notification_permission_nudge")
        AnalyticsLogger.logEvent("tap_back", (currentActivity as BaseActivity).screenName, bundle.bundle)
    }

    /**
     * Logs a Continue tap only where the in-house dialog is in play. It never logs in mode 1, logs
     * in mode 2 only after the first system prompt, and always logs in other modes.
     */
    private fun logContinueEvent(redirection: String) {
        val count = PrefUtils.getIntOrDefault(context, "android_permission_popup_count", 0)
        val shouldTrack = when (optInPopupMode) {
            1 -> false
            2 -> count != 0
            else -> true
        }
        if (shouldTrack) {
            val bundle = AnalyticsEventBuilder()
                .putString("popup_type", "inhouse")
                .putString("redirection", redirection)
                .setTypeCard("live_entry_point_notif_popup")
            AnalyticsLogger.logEvent("tap_notification_permission_continue", (currentActivity as BaseActivity).screenName, bundle.bundle)
        }
    }

    private fun logViewedEvent(type: String) {
        val b = AnalyticsEventBuilder().putString("popup_type", type)
        AnalyticsLogger.logViewEvent("viewed_notification_permission_popup", (currentActivity as BaseActivity).screenName, b.bundle)
    }

    /**
     * Any match postpones the popup. A lookup failure is reported to Crashlytics and treated as
     * not blocking.
     */
    private fun hasBlockingFragment(activity: AppCompatActivity): Boolean {
        return try {
            val fm = activity.supportFragmentManager
            when {
                fm.findFragmentByTag(LanguageSwitchHostDialog::class.java.simpleName) != null -> true
                fm.findFragmentByTag("LocationDialogFragment") != null -> true
                fm.findFragmentByTag("OnboardingUserInterestsFragment") != null -> true

                // Only the first ClassifiedFragment is checked for an open jobs filter sheet
                activity.supportFragmentManager.fragments
                    .firstOrNull { it.javaClass.name.contains("ClassifiedFragment") }
                    ?.childFragmentManager
                    ?.findFragmentByTag("JobsFiltersBottomSheetFragment") != null -> true

                activity.javaClass.simpleName == "ZoomActivity" -> true
                // The shared NotificationState enabled flag counts as a blocking condition.
                NotificationState.isEnabled() -> true
                activity.javaClass.simpleName == "PostsGeneralActivity" -> true

                else -> false
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            false
        }
    }

    /**
     * Ticks mark a popup as showing. Finishing clears the timer and sets suppressed, which lets
     * shouldShowPermissionPrompt return true and stops resetTimer from arming another timer until
     * a dismissal.
     */
    class TimerCallback : CountdownTimer.Callback {
        override fun onCountdownActive(tickTime: String) {
            setPopupShowing(true)
        }

        override fun onCountdownFinished() {
            setPopupShowing(false)
            setTimer(null)
            setSuppressed(true)
        }
    }
}
