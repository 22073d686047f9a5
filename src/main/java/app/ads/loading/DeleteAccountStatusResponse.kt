/*
 * One nullable flag, null by default, annotated with SerializedName as "request_received".
 */
package app.ads.loading

import com.google.gson.annotations.SerializedName

data class DeleteAccountStatusResponse( @SerializedName("request_received") val requestReceived: Boolean? = null)
