/*
 * One ad SDK partner: which SDK, whether it is enabled, and its settings.
 */
package com.dorvador.sdk.mediation

import androidx.annotation.Keep

@Keep
data class AdPartner(
    val name: SDK,
    val isEnabled: Boolean,
    val settings: Settings
)
