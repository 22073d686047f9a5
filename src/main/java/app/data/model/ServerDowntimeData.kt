/*
 * Gson model of a downtime notice: numeric type, Message and end-time string.
 */
package app.data.model

import com.google.gson.annotations.SerializedName

data class ServerDowntimeData(
    @SerializedName("type") val type: Int? = null,
    @SerializedName("message") val message: Message? = null,
    @SerializedName("end_time") val endTime: String? = null
)
