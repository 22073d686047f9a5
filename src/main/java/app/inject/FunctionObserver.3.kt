/*
 * Wraps a plain function as a LiveData Observer that forwards every emitted value to it.
 */
package app.inject

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

private class FunctionObserver(private val function: Function1<Any?, Unit>) : Observer<Any?>, FunctionAdapter {
    override val functionDelegate: Function<*> get() = function
    override fun onChanged(value: Any?) = function.invoke(value)
    /**
     * Equal to any FunctionAdapter Observer wrapping an equal function, so removeObserver can
     * match it.
     */
    override fun equals(other: Any?) = other is Observer<*> && other is FunctionAdapter && functionDelegate == other.functionDelegate
    override fun hashCode() = functionDelegate.hashCode()
}
