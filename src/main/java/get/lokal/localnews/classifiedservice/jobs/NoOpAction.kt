/*
 * Provides a zero-argument action that does nothing when invoked, for use wherever a default
 * callback is needed.
 */
package get.lokal.localnews.classifiedservice.jobs

/**
 * No-op action
 */
internal object NoOpAction : Function0<Unit> {
    override fun invoke() {
        // No operation
    }
}
