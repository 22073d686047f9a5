/*
 * A stateless singleton Function0 whose invoke does nothing, for use as a placeholder action.
 */
package app.hilt.fragments

internal object NoOpAction : Function0<Unit> {
    override fun invoke() {
    }
}
