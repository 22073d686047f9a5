/*
 * A CoroutineScope over the given context that is also Closeable, so closing it cancels the
 * context's Job and every coroutine launched in the scope.
 */
package ads

import java.io.Closeable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlin.coroutines.CoroutineContext

class CoroutineScopeHolder(context: CoroutineContext) : Closeable, CoroutineScope {
        private val scopeContext = context

        override val coroutineContext: CoroutineContext
            get() = scopeContext

        override fun close() {
            coroutineContext.cancel()
        }
    }
