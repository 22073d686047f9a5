/*
 * Adapts PreferenceFragment.triggerSubmit for the held fragment into a no-argument callback.
 */
package app.inject

internal class ActionRunner(private val fragment: PreferenceFragment) : Function0<Unit> {
    override fun invoke() {
        PreferenceFragment.triggerSubmit(this.fragment)
    }
}
