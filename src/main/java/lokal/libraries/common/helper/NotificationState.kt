/*
 * Keeps process-wide notification flags in a companion object, so every caller shares one enabled
 * value and one override value.
 */
package lokal.libraries.common.helper

class NotificationState {
    companion object {
        private var enabled: Boolean = false
        private var override: Boolean = false

        fun isEnabled(): Boolean = enabled

        /** True while an app-open ad covers the screen: notifications then post silently. */
        fun shouldAlertSilently(): Boolean = override

        fun setOverride(value: Boolean) {
            override = value
        }
    }
}
