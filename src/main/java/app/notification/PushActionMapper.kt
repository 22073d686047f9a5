/*
 * Maps incoming push notification action strings to the action names this app handles. Any action
 * without a mapping is returned as it came in.
 */
package app.notification

fun mapNotificationAction(notificationAction: String?): String? {
    // Null input returns null without reaching the lookup. Matching uses the trimmed value, so "
    // splash.action.PUSH_LOCATION " still maps, but an unmatched action is returned untrimmed from
    // the original argument.
    return notificationAction?.trim()?.let {
        // Each case is an exact, case-sensitive match against the whole trimmed string.
        when (it) {
            //These are simple replacements of actions in Local news app to local jobs.
            "com.lokal.localnews.PUSH_CLASSIFIED_VIDEO" -> "com.lokal.localjobs.PUSH_CLASSIFIED_VIDEO"
            "com.lokal.localnews.PUSH_CATEGORY_STICKY" -> "com.lokal.localjobs.PUSH_CATEGORY_STICKY"
            "com.lokal.localnews.PUSH_CLASSIFIED_VIDEO_STICKY" -> "com.lokal.localjobs.PUSH_CLASSIFIED_VIDEO_STICKY"
            "com.lokal.localnews.PUSH_CATEGORY" -> "com.lokal.localjobs.PUSH_CATEGORY"
            "com.lokal.localnews.PUSH_CLASSIFIED_CONTENT" -> "com.lokal.localjobs.PUSH_CLASSIFIED_CONTENT"
            "user.location.action.PUSH" -> "user.localjobs.location.action.PUSH"
            "com.android.local.JobSeekerPreference.action.PUSH" -> "com.android.localjobs.JobSeekerPreference.action.PUSH"
            "com.android.local.SearchJobsActivity.action.PUSH" -> "com.android.localjobs.SearchJobsActivity.action.PUSH"
            "com.lokal.localnews.PUSH_CLASSIFIED_CONTENT_STICKY" -> "com.lokal.localjobs.PUSH_CLASSIFIED_CONTENT_STICKY"
            "com.android.local.SubmissionGuidelineActivity.action.PUSH" -> "com.android.localjobs.SubmissionGuidelineActivity.action.PUSH"
            "com.android.local.JalveNiaV2Activity.action.PUSH" -> "com.android.localjobs.JalveNiaV2Activity.action.PUSH"
            "splash.action.PUSH_LOCATION" -> "splash.action.PUSH_JOB_APP_LOCATION"
            else -> notificationAction
        }
    }
}
