/*
 * Logging options: a switch, an optional event-type filter, upload timing, and a batch size that
 * defaults to 50.
 */
package com.dorvador.sdk.mediation

import androidx.annotation.Keep

@Keep
data class Logging(
    val isLogEnabled: Boolean,
    val enabledAdEventTypes: List<String>?,
    val uploadImmediately: Boolean = false,
    val batchSize: Int = 50
)
