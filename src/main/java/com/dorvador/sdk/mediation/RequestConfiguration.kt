/*
 * One ad-type request for a placement, with a priority and candidate SDK adapters.
 */
package com.dorvador.sdk.mediation

import androidx.annotation.Keep

@Keep
data class RequestConfiguration(
    val adType: AdType,
    val priority: Double,
    val sdkAdapters: List<SdkAdapter>
)
