/*
 * Holds the three campaign attributes nested under moe_cid_attr in a notification payload, built
 * from JSON by fromJson and parcelable so they can travel inside MoEngageNotificationData.
 */
package lokal.libraries.common.notification

import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import org.json.JSONObject

@Parcelize
data class MoeCidAttr(
    @Expose @SerializedName("moe_campaign_channel") val moeCampaignChannel: String?,
    @Expose @SerializedName("moe_campaign_id") val moeCampaignId: String?,
    @Expose @SerializedName("moe_delivery_type") val moeDeliveryType: String?
) : Parcelable {
    companion object {
        fun fromJson(jsonObject: JSONObject?): MoeCidAttr? {
            // A missing or non-object moe_cid_attr reaches here as null, so the parent's
            // moeCidAttr stays null.
            jsonObject ?: return null
            // Absent keys become empty strings, not null.
            return MoeCidAttr(
                jsonObject.optString("moe_campaign_channel"),
                jsonObject.optString("moe_campaign_id"),
                jsonObject.optString("moe_delivery_type")
            )
        }
    }
}
