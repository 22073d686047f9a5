/*
 * Hosts the notification hub screen: onCreate inflates the layout, records screen analytics, then
 * dispatches on the intent action. Both recognised actions put a fresh NotificationHubFragment in
 * the container and mark all notifications read through the repository. The push action also logs
 * a notification-opened event and an app-open event, and cancels the system notifications whose
 * ids were saved in preferences. Any other action, or no action, leaves the container empty. The
 * rank overrides supply the key and cap the base class uses, and the screenshot callbacks log
 * storage permission as yes or no.
 */
package get.lokal.localnews.activities.notificationhub

import app.analytics2.AnalyticsEventBuilder
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.app.NotificationManagerCompat
import app.binding3.NotificationHubBinding2
import com.google.firebase.crashlytics.FirebaseCrashlytics
import dagger.hilt.android.AndroidEntryPoint
import get.lokal.localjobs.R
import javax.inject.Inject
import lokal.libraries.common.utils.PrefUtils
import app.navigation.Logger
import repository.NotificationRepository
import bundles.AnalyticsBundles
import analytics.AnalyticsEventsTracker

@AndroidEntryPoint
class NotificationHubActivity : HiltNotificationHubActivity(), View.OnClickListener {

    /**
     * Nullable because it is set only in onCreate; setupFragment reads it with safe calls, so the
     * back-arrow listener is skipped if it is absent.
     */
    private var binding: NotificationHubBinding2? = null
    @Inject
    lateinit var analyticsEventsTracker: AnalyticsEventsTracker
    @Inject
    lateinit var notificationRepository: NotificationRepository

    private fun handleIntent() {
        // A null action skips the whole block, so no fragment is shown and nothing is marked read.
        intent.action?.let { action ->
            when (action) {
                "com.android.localjobs.NotificationHubActivity.action.VIEW" -> {
                    Logger.logDebug("debug_demoapp : NotificationHubActivity", "handleIntent: action view")
                    setupFragment()
                }
                "com.android.localjobs.NotificationHubActivity.action.PUSH_NOTIFICATION" -> {
                    Logger.logDebug("debug_demoapp : NotificationHubActivity", "handleIntent: action view")
                    setupFragment()
                    trackNotificationOpened(intent)
                    // The stored value is a comma-separated id list; the empty default makes
                    // cancelNotifications do nothing.
                    cancelNotifications(PrefUtils.getStringOrDefault(this, "comment_notification_ids", ""))
                }
            }
        }
    }

    private fun setupFragment() {
        binding?.backArrow?.setOnClickListener(this)
        val fragment = NotificationHubFragment.newInstance(null)
        // replace rather than add, so when a recreated activity runs handleIntent again it swaps
        // out the restored fragment instead of stacking a second one.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, fragment)
            .commit()
        // Opening the hub by either action clears the unread state for every notification.
        markAllNotificationsRead()
    }

    private fun trackNotificationOpened(intent: Intent) {
        // Missing extras fall back to -1 for the type and 0 for the ids and counts; missing string
        // extras become null.
        val notificationType = intent.getIntExtra("notification_type", -1)
        val notificationInterval = intent.getStringExtra("notification_interval")
        val postId = intent.getStringExtra("post_id")
        val postAuthorId = intent.getIntExtra("post_author_id", 0)
        val userId = intent.getStringExtra("user_id")
        val postCount = intent.getIntExtra("post_count", 0)
        val commentsCount = intent.getIntExtra("comments_count", 0)

        // Counts are sent as text, e.g. a missing comments_count becomes "0".
        val data = AnalyticsBundles.notificationData(
            notificationType,
            postId,
            postAuthorId,
            null,
            postCount.toString(),
            commentsCount.toString(),
            null,
            notificationInterval,
            userId
        )
        getAnalytics().logEvent(
            "notification",
            "notification_without_image",
            "notification_service",
            data
        )

        // A separate event records that the app was opened from a notification.
        val simpleData = AnalyticsBundles.simpleData("notification", null, null)
        getAnalytics().logEvent(
            "app_open",
            "app_open",
            simpleData
        )
    }

    private fun cancelNotifications(notificationIds: String?) {
        // isEmpty covers both null and "", so with no stored ids nothing is cancelled and the
        // preference is left as is.
        if (!TextUtils.isEmpty(notificationIds)) {
            try {
                // For example "12,34" splits into "12" and "34".
                val ids = notificationIds?.split(",".toRegex())?.toTypedArray()
                val androidNotificationsManager = NotificationManagerCompat.from(this)
                ids?.forEach {
                    // toInt throws on a blank or non-numeric piece, e.g. the "" after a trailing
                    // comma in "12,"; the catch then skips the remaining ids, the fixed id and the
                    // preference reset.
                    androidNotificationsManager.cancel(it.toInt())
                }
                androidNotificationsManager.cancel(9999)
                // Clearing the list means a later push open only cancels ids saved after this one.
                PrefUtils.putString(this, "comment_notification_ids", "")
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
    }

    private fun markAllNotificationsRead() {
        notificationRepository.setAllRead(true)
    }

    override fun shouldScheduleRankCheck(): Boolean = true

    override fun onScreenshotCaptured(screenshotPath: String) {
        val data = AnalyticsEventBuilder().setStoragePermission("yes").bundle
        getAnalytics().logEvent("screenshot_capture_user", data)
    }

    override fun onScreenshotFailed() {
        val data = AnalyticsEventBuilder().setStoragePermission("no").bundle
        getAnalytics().logEvent("screenshot_capture_user", data)
    }

    override fun onClick(v: View) {
        // The activity is registered as listener only on the back arrow, in setupFragment.
        if (v.id == R.id.back_arrow) {
            onBackPressedDispatcher.onBackPressed()
        }
    }

    override fun getScreenName() = "notification_hub_screen"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = NotificationHubBinding2.inflate(layoutInflater)
        setContentView(binding?.root)
        getAnalytics().setGroup(8)
        analyticsEventsTracker.setCurrentScreen("notification_hub_screen")
        analyticsEventsTracker.logScreenEvent("viewed_screen_notifications_hub", null)
        // Runs after the binding is set, because setupFragment needs it for the back arrow.
        handleIntent()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun getRankShowCountKey(): String {
        return "nrank_dialog_show_count"
    }

    override fun getRankMaxShowCount(): Int {
        return 2
    }

    companion object {
    }
}
