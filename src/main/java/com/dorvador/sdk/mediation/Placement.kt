/*
 * An ad placement id with its request configurations; preloading is off by default.
 */
package com.dorvador.sdk.mediation

import androidx.annotation.Keep

@Keep
data class Placement(
    val id: String,
    val requestConfigurations: List<RequestConfiguration>,
    val preloadAds: Boolean = false
)
