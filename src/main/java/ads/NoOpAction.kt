/*
 * A shared lambda that does nothing when invoked.
 */
package ads

internal object NoOpAction : () -> Unit {
    override fun invoke() {}
}
