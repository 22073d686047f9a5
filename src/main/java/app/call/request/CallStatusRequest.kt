/*
 * Request body pairing a classified id with a call status and duration.
 */
package app.call.request

import com.google.gson.annotations.SerializedName as c_2

data class CallStatusRequest(
    @c_2("classified_id") val classifiedId: Int,
    @c_2("status") val callStatus: String,
    @c_2("duration") val callDuration: Int,
)
