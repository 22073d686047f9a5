/*
 * Root mediation settings: ad partners, placements, logging rules and an optional endpoint URL.
 */
package com.dorvador.sdk.mediation

import androidx.annotation.Keep

@Keep
data class Config(
    val adPartners: List<AdPartner>,
    val placements: List<Placement>,
    val logging: Logging,
    val dorvaDorEndPointUrl: String?
)
