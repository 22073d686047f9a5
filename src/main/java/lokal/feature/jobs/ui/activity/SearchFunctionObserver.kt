/*
 * Adapts a function that takes a nullable value into a LiveData Observer.
 */
package lokal.feature.jobs.ui.activity

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * Wraps a Kotlin function in an Observer for androidx.lifecycle.LiveData.
 */
internal class SearchFunctionObserver<T>(
  private val function: (T?) -> Unit
) : Observer<T?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: T?): Unit {
        function.invoke(value);
    }

    override fun equals(other: Any?): Boolean {
        // Only another Observer that is also a FunctionAdapter can match, so two wrappers around
        // the same function compare equal.
        return other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        // The hash code follows the wrapped function, which keeps it consistent with equals.
        return getFunctionDelegate().hashCode()
    }
}
