/*
 * Shared zero-argument action that does nothing, for parameters that require a callback.
 */
package profile.screenshot

object NoOpAction : Function0<Unit> {
    override fun invoke() {
    }
}
