package lokal.feature.jobs.viewmodel.filters

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Observer, FunctionAdapter
internal class FunctionDelegateObserver(private val function: Function1<Any?, Unit>) :
    Observer<Any?>,
    FunctionAdapter {
    override val functionDelegate: Function<*>
        get() = function

    override fun equals(other: Any?): Boolean {
        return other is Observer<*> &&
                other is FunctionAdapter &&
                functionDelegate == other.functionDelegate
    }

    override fun hashCode(): Int = functionDelegate.hashCode()

    override fun onChanged(p0: Any?) {
        function.invoke(p0)
    }
}
