/*
 * Gson request body carrying user id, device id and mobile number, all optional.
 */
package app.data.model

import com.google.gson.annotations.SerializedName

data class DeleteAccountRequest(
        @SerializedName("user_id") var userId: String? = null,
        @SerializedName("device_id") var deviceId: String? = null,
        @SerializedName("mobile_no") var mobileNumber: String? = null
)
