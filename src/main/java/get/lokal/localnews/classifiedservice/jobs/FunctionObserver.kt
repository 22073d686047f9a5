/*
 * Adapts a (T) -> Unit function to LiveData's Observer, taking its identity from the wrapped
 * function.
 */
package get.lokal.localnews.classifiedservice.jobs

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Wraps a Kotlin function as a LiveData Observer.
private class FunctionObserver<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {
    override fun onChanged(value: T) = function(value)

    /**
     * Two wrappers around the same function are equal and hash alike, via getFunctionDelegate().
     */
    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter &&
                getFunctionDelegate() == other.getFunctionDelegate()

    override fun getFunctionDelegate(): Function<*> =
        function

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
