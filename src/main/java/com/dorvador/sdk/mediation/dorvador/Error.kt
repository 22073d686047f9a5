/*
 * Error payload carried in AdResponse.error: a message text plus numeric code.
 */
package com.dorvador.sdk.mediation.dorvador

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Error(
    @SerializedName("message") val message: String,
    @SerializedName("code") val code: Int
)
