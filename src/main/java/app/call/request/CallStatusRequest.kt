/*
 * Request body pairing a classified id with a call status and duration.
 */
package app.call.request

import com.google.gson.annotations.SerializedName

data class CallStatusRequest(
    @SerializedName("classified_id") val classifiedId: Int,
    @SerializedName("status") val callStatus: String,
    @SerializedName("duration") val callDuration: Int,
)
