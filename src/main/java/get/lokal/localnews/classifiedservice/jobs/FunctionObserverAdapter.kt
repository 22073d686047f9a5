/*
 * Wraps a one-argument function as a LiveData Observer and forwards each change to it. Equality
 * and hashing follow the wrapped function, not the adapter.
 */
package get.lokal.localnews.classifiedservice.jobs

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * Adapter that wraps a function as a LiveData observer
 */
internal class FunctionObserverAdapter<T : Any>(
    private val function: Function1<T?, Unit>
) : Observer<T>, FunctionAdapter {
    
    override fun getFunctionDelegate(): Function<*> =
        function
    
    override fun equals(other: Any?): Boolean {
        // Two adapters created separately still compare equal when they wrap the same function.
        return other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()
    }
    
    override fun hashCode(): Int = getFunctionDelegate().hashCode()
    
    override fun onChanged(t: T) {
        function(t)
    }
}
