/*
 * Adapts a one-argument function into a lifecycle Observer whose equality and hash follow the
 * wrapped function.
 */
package app.belrinex

internal class FunctionObserverWrapper(
    private val function: Function1<Any?, Any?>
) : androidx.lifecycle.Observer<Any?>, kotlin.jvm.internal.FunctionAdapter {

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    override fun getFunctionDelegate(): Function<*> =
        function

    /**
     * Any Observer that is also a FunctionAdapter with an equal delegate counts as equal, so two
     * wrappers of one function match.
     */
    override fun equals(other: Any?): Boolean {
        return other is androidx.lifecycle.Observer<*>
                && other is kotlin.jvm.internal.FunctionAdapter
                && getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
