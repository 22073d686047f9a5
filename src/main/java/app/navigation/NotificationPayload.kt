/*
 * Converts a MoEngage push into NotificationData with content type 4 and timestamps taken at
 * conversion time, and turns the alert text into the body through wrapAsJsonBody.
 */
package app.navigation

import app.media.DateFormatter
import app.media.DbUtils
import app.notification2.NotificationData
import lokal.libraries.common.notification.MoEngageNotificationData
import org.json.JSONException
import org.json.JSONObject

/**
 * Builds the JSON body payload for a MoEngage push.
 *
 * - Non-null gcmAlert: returned as-is if it parses as JSON,
 *   otherwise wrapped under a "body_extra" field.
 * - Null gcmAlert: empty string.
 */
@Throws(JSONException::class)
fun wrapAsJsonBody(gcmAlert: String?): String = when {
    gcmAlert == null -> ""
    else -> try {
        JSONObject(gcmAlert) // already valid JSON — use as-is
        gcmAlert
    } catch (e: Exception) {
        // Any exception during parsing leads to wrapping, and put escapes the raw text, so the
        // fallback is a valid JSON object.
        JSONObject().apply { put("body_extra", gcmAlert) }.toString()
    }
}

@Throws(JSONException::class)
fun MoEngageNotificationData.toPushPayload(): NotificationData {
    val contentType = 4
    // The current time is read twice, so compositeId and createdAt can differ by a millisecond.
    return NotificationData(
        gcmTitle,
        gcmImageUrl,
        categoryId,
        notificationId,
        DbUtils.getUriLastSegment(gcmWebUrl),
        DbUtils.appendTypeSuffix(
            DateFormatter.currentTimeMillis().toString(),
            contentType
        ),
        DateFormatter.currentTimeMillis(),
        contentType,
        gcmWebUrl,
        action,
        tag,
        wrapAsJsonBody(gcmAlert),
        null
    )
}
