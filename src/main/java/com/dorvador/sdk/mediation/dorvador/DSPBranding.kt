/*
 * Optional branding block that an Ad reads from its dsp_branding key; each field is a nullable
 * string that defaults to null.
 */
package com.dorvador.sdk.mediation.dorvador

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DSPBranding(
    @SerializedName("partner") val partner: String? = null,
    @SerializedName("text") val text: String? = null,
    @SerializedName("image_url") val imageUrl: String? = null,
    @SerializedName("position") val position: String? = null,
    @SerializedName("landing") val landing: String? = null
)
