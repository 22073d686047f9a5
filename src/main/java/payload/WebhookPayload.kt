/*
 * Gson-mapped event body with event name, type, properties, a context map, ids, a timestamp and a
 * device id; every field is nullable, so keys missing from the JSON become null.
 */
package payload

import com.google.gson.annotations.SerializedName

data class WebhookPayload(
    @SerializedName("properties")
    val properties: Map<String, Any?>?,
    @SerializedName("event")
    val event: String?,
    @SerializedName("type")
    val type: String?,
    @SerializedName("messageId")
    val messageId: String?,
    @SerializedName("anonymousId")
    val anonymousId: String?,
    @SerializedName("context")
    val context: Map<String, Any?>?,
    @SerializedName("userId")
    val userId: String?,
    @SerializedName("timestamp")
    val timestamp: String?,
    @SerializedName("lokal_device_id")
    val lokal_device_id: String?
)
