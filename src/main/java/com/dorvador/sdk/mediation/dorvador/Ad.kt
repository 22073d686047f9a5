/*
 * Models one ad read from the JSON reply, with Gson mapping each field through its SerializedName
 * key.
 */
package com.dorvador.sdk.mediation.dorvador

import androidx.annotation.Keep
import com.dorvador.sdk.mediation.AdType
import com.google.gson.annotations.SerializedName

/**
 * Only adType is non-nullable, and ecpm and ttl have no defaults, so Kotlin callers must pass
 * them. When Gson builds this class, it can leave any field null if its key is missing.
 */
@Keep
data class Ad(
    @SerializedName("ecpm") val ecpm: Double?,
    @SerializedName("ttl") val ttl: Int?,
    @SerializedName("ad_type") val adType: AdType,
    @SerializedName("dest_url") val destUrl: String? = null,
    @SerializedName("logo") val logo: String? = null,
    @SerializedName("main_image") val mainImage: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("body") val body: String? = null,
    @SerializedName("cta") val cta: String? = null,
    @SerializedName("html") val html: String? = null,
    @SerializedName("size") val size: Size? = null,
    @SerializedName("dsp_branding") val dspBranding: DSPBranding? = null,
    @SerializedName("tracking") val tracking: Tracking? = null
)
