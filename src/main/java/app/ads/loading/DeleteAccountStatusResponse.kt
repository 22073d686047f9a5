/*
 * One nullable flag, null by default, annotated with c_2 as "request_received".
 */
package app.ads.loading

import k8.c_2

data class DeleteAccountStatusResponse( @c_2("request_received") val requestReceived: Boolean? = null)
