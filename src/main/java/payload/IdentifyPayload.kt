/*
 * Gson-mapped body for an identify call, carrying user and anonymous ids, traits, a timestamp and
 * a device id; every field is nullable.
 */
package payload

import com.google.gson.annotations.SerializedName

data class IdentifyPayload(
    @SerializedName("type")
    val type: String?,
    @SerializedName("traits")
    val traits: Map<String, Any?>?,
    @SerializedName("messageId")
    val messageId: String?,
    @SerializedName("anonymousId")
    val anonymousId: String?,
    @SerializedName("userId")
    val userId: String?,
    @SerializedName("timestamp")
    val timestamp: String?,
    @SerializedName("lokal_device_id")
    val lokal_device_id: String?
)
