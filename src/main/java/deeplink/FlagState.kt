/*
 * A process-wide flag that blocks rating prompts when true. It starts false.
 */
package deeplink

internal object FlagState {
    private var enabled = false

    fun isEnabled(): Boolean {
        return enabled
    }
}
