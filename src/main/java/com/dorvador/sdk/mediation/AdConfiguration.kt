/*
 * Ties a configuration id to its mediation Config.
 */
package com.dorvador.sdk.mediation

import androidx.annotation.Keep

@Keep
data class AdConfiguration(
    val id: String,
    val config: Config
)
