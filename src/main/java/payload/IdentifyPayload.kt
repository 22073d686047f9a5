package payload

import com.google.gson.annotations.SerializedName as c_2

/**
 * Every field is nullable, so a missing key in the serialized form yields null rather than a
 * failure.
 */
data class IdentifyPayload(
    @c_2("type")
    val type: String?,
    @c_2("traits")
    val traits: Map<String, Any?>?,
    @c_2("messageId")
    val messageId: String?,
    @c_2("anonymousId")
    val anonymousId: String?,
    @c_2("userId")
    val userId: String?,
    @c_2("timestamp")
    val timestamp: String?,
    @c_2("lokal_device_id")
    val lokal_device_id: String?
)
