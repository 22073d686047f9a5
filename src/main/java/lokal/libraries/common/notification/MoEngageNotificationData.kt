/*
 * Holds one push notification payload as typed fields and builds it from an org.json object
 * through the companion's fromJson. The @SerializedName keys give the same payload keys to Gson,
 * while fromJson reads those keys by hand. The nested moe_cid_attr object is handed to
 * MoeCidAttr.fromJson. @Parcelize lets an instance travel in a Bundle or Intent. The getter
 * methods expose the payload fields under shorter names.
 */
package lokal.libraries.common.notification

import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import org.json.JSONObject

@Parcelize
data class MoEngageNotificationData(
    @Expose @SerializedName("collapse_key") val collapseKey: String?,
    @Expose @SerializedName("from") val from: Long?,
    @Expose @SerializedName("gcm_alert") val gcmAlert: String?,
    @Expose @SerializedName("gcm_campaign_id") val gcmCampaignId: String?,
    @Expose @SerializedName("gcm_image_url") val gcmImageUrl: String?,
    @Expose @SerializedName("gcm_notificationType") val gcmNotificationType: String?,
    @Expose @SerializedName("gcm_subtext") val gcmSubtext: String?,
    @Expose @SerializedName("gcm_title") val gcmTitle: String?,
    @Expose @SerializedName("gcm_webUrl") val gcmWebUrl: String?,
    @Expose @SerializedName("google.c.sender.id") val googleCSenderId: Long?,
    @Expose @SerializedName("google.delivered_priority") val googleDeliveredPriority: String?,
    @Expose @SerializedName("google.message_id") val googleMessageId: String?,
    @Expose @SerializedName("google.original_priority") val googleOriginalPriority: String?,
    @Expose @SerializedName("google.sent_time") val googleSentTime: Long?,
    @Expose @SerializedName("google.ttl") val googleTtl: Int?,
    @Expose @SerializedName("mi_image_url") val miImageUrl: String?,
    @Expose @SerializedName("moe_app_id") val moeAppId: String?,
    @Expose @SerializedName("moe_channel_id") val moeChannelId: String?,
    @Expose @SerializedName("moe_cid_attr") val moeCidAttr: MoeCidAttr?,
    @Expose @SerializedName("notification_id") val notificationId: Int,
    @Expose @SerializedName("push_from") val pushFrom: String?,

    // These fields are optional
    @Expose @SerializedName("category_id") val categoryId: String?,
    @Expose @SerializedName("action") val action: String?,
    @Expose @SerializedName("tag") val tag: String?,
    @Expose @SerializedName("category_name") val categoryName: String?,
    @Expose @SerializedName("button_text") val buttonText: String?,
    @Expose @SerializedName("importance") val importance: String? = null,
) : Parcelable {

    /** The names that NotificationUtil reads the payload by. */
    fun getChannel() = moeChannelId
    fun getTitle() = gcmTitle
    fun getBody() = gcmAlert
    fun getCampaignId() = gcmCampaignId
    fun getCidAttributes() = moeCidAttr
    fun getUri() = gcmWebUrl
    // getLink returns the gcm_image_url value, while getUri returns gcm_webUrl.
    fun getLink() = gcmImageUrl
    fun getNotificationType() = gcmNotificationType

    // fromJson is the only builder shown, and it never produces null fields except moeCidAttr.
    companion object {
        /**
         * Java callers can write MoEngageNotificationData.fromJson(json) without going through
         * Companion.
         */
        @JvmStatic
        fun fromJson(jsonObject: JSONObject?): MoEngageNotificationData? {
            // A null payload gives a null result rather than an object full of empty fields.
            jsonObject ?: return null
            // Arguments are positional and must follow the constructor order, since swapping two
            // String fields would still compile. A missing key becomes "" for Strings and 0 for
            // numbers, so the importance default of null is never used here. For example,
            // {"gcm_title":"Hi","notification_id":7} gives gcmTitle "Hi" and notificationId 7,
            // every other String "", from 0, and moeCidAttr null.
            return MoEngageNotificationData(
                jsonObject.optString("collapse_key"),
                jsonObject.optLong("from"),
                jsonObject.optString("gcm_alert"),
                jsonObject.optString("gcm_campaign_id"),
                jsonObject.optString("gcm_image_url"),
                jsonObject.optString("gcm_notificationType"),
                jsonObject.optString("gcm_subtext"),
                jsonObject.optString("gcm_title"),
                jsonObject.optString("gcm_webUrl"),
                jsonObject.optLong("google.c.sender.id"),
                jsonObject.optString("google.delivered_priority"),
                jsonObject.optString("google.message_id"),
                jsonObject.optString("google.original_priority"),
                jsonObject.optLong("google.sent_time"),
                jsonObject.optInt("google.ttl"),
                jsonObject.optString("mi_image_url"),
                jsonObject.optString("moe_app_id"),
                jsonObject.optString("moe_channel_id"),
                MoeCidAttr.fromJson(jsonObject.optJSONObject("moe_cid_attr")),
                jsonObject.optInt("notification_id"),
                jsonObject.optString("push_from"),
                jsonObject.optString("category_id"),
                jsonObject.optString("action"),
                jsonObject.optString("tag"),
                jsonObject.optString("category_name"),
                jsonObject.optString("button_text"),
                jsonObject.optString("importance"),
            )
        }
    }

}
