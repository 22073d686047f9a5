/*
 * Gson model of click and impression tracking URL lists, where the JSON key imp fills impression.
 */
package com.dorvador.sdk.mediation.dorvador

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Tracking(
    @SerializedName("click") val click: List<String>? = null,
    @SerializedName("imp") val impression: List<String>? = null,
)
