/*
 * One nullable flag, null by default, annotated with c_2 as "request_received".
 */
package app.ads.loading

import com.google.gson.annotations.SerializedName as c_2

data class DeleteAccountStatusResponse( @c_2("request_received") val requestReceived: Boolean? = null)
