/*
 * Exposes the global feature flag check as an instance method.
 */
package app.navigation

import app.config.FeatureFlags

class FeatureGate {

    /**
     * Whether the feature is enabled.
     */
    fun isFeatureEnabled(): Boolean = FeatureFlags.isEnabled()
}
