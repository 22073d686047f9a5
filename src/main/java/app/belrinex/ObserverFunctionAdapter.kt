/*
 * Forwards each observed value to the wrapped function and discards its return value.
 */
package app.belrinex

/**
 * Adapter that bridges the kotlin function type to the Android
 * [androidx.lifecycle.Observer] interface, while exposing the underlying
 * delegate so that adapters wrapping the same function compare equal.
 */
internal class ObserverFunctionAdapter(
    private val function: Function1<Any?, Any?>
) : androidx.lifecycle.Observer<Any?>, kotlin.jvm.internal.FunctionAdapter {

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    override fun getFunctionDelegate(): Function<*> =
        function

    /**
     * Any Observer that is also a FunctionAdapter qualifies, so adapters of other classes wrapping
     * the same function match too.
     */
    override fun equals(other: Any?): Boolean =
        other is androidx.lifecycle.Observer<*> &&
                other is kotlin.jvm.internal.FunctionAdapter &&
                getFunctionDelegate() == other.getFunctionDelegate()

    /**
     * Hashes the delegate so equal adapters hash alike.
     */
    override fun hashCode(): Int =
        getFunctionDelegate().hashCode()
}
