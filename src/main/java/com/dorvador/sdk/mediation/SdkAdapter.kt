/*
 * Describes one mediated SDK placement; nativeCustomFormatId and sizes default to null, ttl
 * defaults to 59, and every other field must be given.
 */
package com.dorvador.sdk.mediation

import androidx.annotation.Keep

@Keep
data class SdkAdapter(
    val name: SDK,
    val adUnitId: String,
    val nativeCustomFormatId: List<String>? = null,
    val priority: Double,
    val sizes: List<Size>? = null,
    val ttl: Long = 59,
    val descriptionUrl: String,
    val adSlot: String,
    val minAdDuration: Int,
    val maxAdDuration: Int
)
