/*
 * Binds a fixed Boolean to a one-argument callback so it can run later with no arguments.
 */
package profile.screenshot

class DeferredBooleanInvoker(private val callback: Function1<Boolean, Unit>, private val value: Boolean) :
    Function0<Unit> {
    override fun invoke() {
        callback.invoke(value)
    }
}
