/*
 * Wraps a lambda as a lifecycle Observer whose equals and hashCode follow the wrapped function, so
 * two wrappers around the same lambda match as one observer when observers are compared or
 * removed.
 */
package app.inject

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver<T>(private val function: (T) -> Unit) : Observer<T>,
  FunctionAdapter {
    override val functionDelegate: Function<*>
      get() = function

    override fun onChanged(value: T) {
      function(value)
    }

    override fun equals(other: Any?): Boolean {
      return (other is Observer<*> && other is FunctionAdapter && functionDelegate == other.functionDelegate)
    }

    override fun hashCode(): Int {
      return functionDelegate.hashCode()
    }
  }
