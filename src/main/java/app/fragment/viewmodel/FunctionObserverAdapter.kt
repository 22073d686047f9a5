/*
 * Wraps a plain Kotlin function as a LiveData Observer, so every value given to onChanged goes
 * straight to that function.
 */
package app.fragment.viewmodel

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Observer that forwards to a function; equal to any other adapter wrapping the same function.
internal class FunctionObserverAdapter<T>(private val function: (T) -> Unit): Observer<T>, FunctionAdapter {


    override fun onChanged(value: T) {
        function(value)

    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()
    }

    /**
     * The hash comes from the delegate, which keeps it consistent with equals.
     */
    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
