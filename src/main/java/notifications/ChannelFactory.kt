/*
 * Builds the default notification channel config for an SDK instance, taking the accent color from
 * its push init settings and using fixed values for every other field.
 */
package notifications

import app.model.SdkInstance

object ChannelFactory {

    @JvmStatic
    fun defaultChannel(sdkInstance: SdkInstance): NotificationChannelConfig {
        with(sdkInstance) {
            return NotificationChannelConfig(
                "general",
                false,
                false,
                false,
                false,
                true,
                -1L,
                initConfig.push.meta.notificationColor,
                "",
                false
            )
        }
    }
}
