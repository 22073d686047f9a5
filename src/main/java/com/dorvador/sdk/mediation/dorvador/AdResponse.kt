/*
 * Top-level reply from getAd: a success flag, the ads (an empty list by default) and an optional
 * error.
 */
package com.dorvador.sdk.mediation.dorvador

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AdResponse(
    @SerializedName("success") val success: Boolean,
    @SerializedName("ads") val ads: List<Ad> = emptyList(),
    @SerializedName("error") val error: Error? = null
)
