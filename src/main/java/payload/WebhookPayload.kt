package payload

import com.google.gson.annotations.SerializedName as c_2

/**
 * Event payload; all fields are nullable, and properties and context are free-form maps whose
 * values may also be null.
 */
data class WebhookPayload(
    @c_2("properties")
    val properties: Map<String, Any?>?,
    @c_2("event")
    val event: String?,
    @c_2("type")
    val type: String?,
    @c_2("messageId")
    val messageId: String?,
    @c_2("anonymousId")
    val anonymousId: String?,
    @c_2("context")
    val context: Map<String, Any?>?,
    @c_2("userId")
    val userId: String?,
    @c_2("timestamp")
    val timestamp: String?,
    @c_2("lokal_device_id")
    val lokal_device_id: String?
)
