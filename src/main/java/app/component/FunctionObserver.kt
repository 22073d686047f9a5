/*
 * Adapts a plain Kotlin function to the LiveData Observer interface, taking equality and hashing
 * from the wrapped function.
 */
package app.component

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Wraps a function as an Observer; two wrappers are equal when they delegate to the same function.
internal class FunctionObserver(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        this.function.invoke(value)
    }

    /**
     * Equality ignores the wrapper itself, so two wrappers around the same function match wherever
     * observers are compared by equals; hashCode uses the same delegate to stay consistent.
     */
    override fun equals(other: Any?): Boolean {
        when {
            other !is Observer<*> -> return false
            other !is FunctionAdapter -> return false
            else -> return getFunctionDelegate() == other.getFunctionDelegate()
        }
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
