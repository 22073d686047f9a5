/*
 * Wraps a one-argument function as a LiveData Observer that passes each value to it; equality and
 * hash follow the wrapped function, so two wrappers of one function count as equal.
 */
package lokal.feature.jobs.viewmodel.filters

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Observer, FunctionAdapter
internal class FunctionDelegateObserver(private val function: Function1<Any?, Unit>) :
    Observer<Any?>,
    FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Matches any Observer that also exposes a function delegate when the delegates are equal, so
     * a wrapper created separately can still find this one.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> &&
                other is FunctionAdapter &&
                getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun hashCode(): Int = getFunctionDelegate().hashCode()

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }
}
