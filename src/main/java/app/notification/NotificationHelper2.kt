/*
 * Turns incoming notification data into a payload and posts it as a text-only, image, or
 * image-plus-blur notification. showNotification is the entry point. Without an image URL it posts
 * text at once; otherwise Glide loads the image into ImageLoadTarget. On success, ImageLoadTarget
 * starts a second load of the same URL through b_2 into BlurredImageTarget, which picks the quiz
 * builder when type is 33 and the styled image builder otherwise. If that second load fails, the
 * notification is posted without the blur; if the first load fails, it falls back to text.
 */
package app.notification

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import app.notification2.NotificationData
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import jp.wasabeef.glide.transformations.BlurTransformation
import org.json.JSONObject

object NotificationHelper2 {

    /** Set while pushed notifications are being re-posted at the top of the tray. */
    private var refreshing = false

    fun setRefreshing(refreshing: Boolean) {
        this.refreshing = refreshing
    }
    /**
     * Defaults cover fields the parser never fills, so importance stays 5 and channel stays
     * "Recommendation" unless a caller sets them.
     */
    data class NotificationPayload(
        val imageUrl: String? = null,
        val notificationId: Int,
        val groupID: Int = 0,
        val type: Int = 0,
        val importance: Int = 5,
        val notificationBitmap: Bitmap? = null,
        val notificationBlurBitmap: Bitmap? =null,
        val title: String,
        val body: String,
        val categoryId: String,
        val categoryName: String,
        val uri: String,
        val action: String,
        val tag: String,
        val channel: String = "Recommendation",
        val notifType: String,
        val isPersonalized: Boolean = false,
        val isGroupingNeeded: Boolean = false
    )

    /**
     * JSONObject throws JSONException when extras is not valid JSON, and optString yields an empty
     * string for a missing key, so body and categoryName may be empty. type is never set here and
     * stays 0, so payloads built this way always take the styled branch in BlurredImageTarget.
     */
    fun NotificationData.parsePayload(): NotificationPayload {
        val json = JSONObject(extras)
        val bodyExtra = json.optString("body_extra")
        val categoryName = json.optString("category_name")

        /**
         * A groupId that is not a plain integer, such as "12a" or "", becomes 0, while "12"
         * becomes 12.
         */
        return NotificationPayload(
            imageUrl = postImage,
            notificationId = notificationId,
            groupID = groupId.toIntOrNull() ?: 0,
          title = title,
            body = bodyExtra,
            categoryId = categoryType,
            categoryName = categoryName,
            uri = uri,
            action = action,
            tag = tag,
            notifType = ""
        )
    }

    /**
     * pending is set before any loading starts, so it is already true while Glide is still
     * working. Only a null imageUrl skips Glide; an empty URL still goes to Glide, fails, and ends
     * in the text layout.
     */
    fun showNotification(context: Context, notificationPayload: NotificationPayload) {
        pending = true
        if (notificationPayload.imageUrl != null) {
            Glide.with(context)
                .asBitmap()
                .load(notificationPayload.imageUrl)
                .into(ImageLoadTarget(context, notificationPayload, notificationPayload))
        } else {
            showText(notificationPayload, context)
        }
    }

    /**
     * Holds the payload twice: the success path reads payload and the failure path reads
     * NotificationPayload. showNotification passes the same object for both.
     */
    class ImageLoadTarget(private val context: Context, private val payload: NotificationPayload, private val NotificationPayload: NotificationPayload) :
        CustomTarget<Bitmap>() {
        override fun onResourceReady(
            resource: Bitmap,
            transition: Transition<in Bitmap>?
        ) {
            // Passes the original bitmap along so it can be posted together with the blurred one
            // once that arrives.
            NotificationHelper2.loadAndBlur(context, resource, payload)
        }

       override fun onLoadFailed(errorDrawable: Drawable?) {
         NotificationHelper2.showText(NotificationPayload, context)
        }

        /**
         * No bitmap is kept beyond the callbacks, so there is nothing to release.
         */
        override fun onLoadCleared(placeholder: Drawable?) {}
    }

    // Loads a blurred copy of the image before the notification is shown
    private fun loadAndBlur(context: Context, resource: Bitmap, payload: NotificationPayload) {
       // Fetches the URL again instead of transforming resource, so the blurred image comes from a
       // separate request with b_2 built from 20 and 3.
       Glide.with(context)
            .asBitmap()
            .transform(BlurTransformation(20, 3))
            .load(payload.imageUrl)
            .into(BlurredImageTarget(payload, context, resource))
    }

    private fun showWithBlurred(payload: NotificationPayload, context: Context, resource: Bitmap, blurredBitmap: Bitmap) {
        NotificationUtil.createQuizNotification(
            context,
            payload.notificationId,
            resource,
            blurredBitmap,
            payload.title,
            payload.body,
            payload.categoryId,
            payload.categoryName,
            payload.uri,
            payload.action,
            payload.tag,
            payload.channel,
            payload.importance,
            payload.isGroupingNeeded,
            payload.groupID,
            payload.notifType,
            payload.isPersonalized
        ) { data -> }
    }

    /**
     * Same quiz builder as showWithBlurred, but with null in place of the blurred bitmap.
     */
    private fun showWithoutBlur(payload: NotificationPayload, context: Context, resource: Bitmap) {
        NotificationUtil.createQuizNotification(
            context,
            payload.notificationId,
            resource,
            null,
            payload.title,
            payload.body,
            payload.categoryId,
            payload.categoryName,
            payload.uri,
            payload.action,
            payload.tag,
            payload.channel,
            payload.importance,
            payload.isGroupingNeeded,
            payload.groupID,
            payload.notifType,
            payload.isPersonalized
        ) { data -> }
    }

    /**
     * bitmap is the original image, and the resource delivered to onResourceReady is the blurred
     * copy; both are forwarded in that order.
     */
    class BlurredImageTarget(private val payload: NotificationPayload, private val context: Context,private val bitmap: Bitmap) :
        CustomTarget<Bitmap>() {
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            if (payload.type == 33) {
                NotificationHelper2.showWithBlurred(payload, context, bitmap, resource)

            } else {
                NotificationHelper2.showStyledWithBlur(payload, context, bitmap, resource)
            }
        }
        /**
         * A failed blur load still posts a notification, with the original image only, using the
         * same type split as the success path.
         */
        override fun onLoadFailed(errorDrawable: Drawable?) {

            if (payload.type == 33) {
                NotificationHelper2.showWithoutBlur(payload, context, bitmap)
            }
            else {
                NotificationHelper2.showStyledWithoutBlur(payload, context, bitmap)
            }
        }

        override fun onLoadCleared(placeholder: Drawable?) {}
    }

    private fun showStyledWithBlur(payload: NotificationPayload, context: Context, resource: Bitmap, blurredBitmap: Bitmap) {
                NotificationUtil.createNotificationWithImage(
                    context,
                    payload.notificationId,
                    resource,
                    blurredBitmap,
                    payload.title,
                    payload.body,
                    payload.categoryId,
                    payload.categoryName,
                    payload.uri,
                    payload.action,
                    payload.tag,
                    payload.channel,
                    payload.importance,
                    payload.isGroupingNeeded,
                    payload.groupID,
                    payload.notifType,
                    payload.isPersonalized
                ) { data -> }
    }

    /**
     * Styled builder fallback that receives null instead of a blurred bitmap.
     */
    private fun showStyledWithoutBlur(payload: NotificationPayload, context: Context, bitmap: Bitmap) {
        NotificationUtil.createNotificationWithImage(
            context,
            payload.notificationId,
            bitmap,
            null,
            payload.title,
            payload.body,
            payload.categoryId,
            payload.categoryName,
            payload.uri,
            payload.action,
            payload.tag,
            payload.channel,
            payload.importance,
            payload.isGroupingNeeded,
            payload.groupID,
            payload.notifType,
            payload.isPersonalized
        ) { data -> }
    }

    /**
     * Reached when imageUrl is null or the first image load fails; no bitmap is passed.
     */
    private fun showText(payload: NotificationPayload, context: Context) {
        NotificationUtil.createNotificationWithoutImage(
            context,
            payload.notificationId,
            payload.title,
            payload.body,
            payload.categoryId,
            payload.categoryName,
            payload.uri,
            payload.action,
            payload.tag,
            payload.channel,
            payload.importance,
            payload.isGroupingNeeded,
            payload.groupID,
            payload.notifType,
            payload.isPersonalized
        ) { data -> }
    }

    // Set once a notification has been requested
    var pending = false
}
