package lokal.libraries.common.ui.delegates

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlin.coroutines.CoroutineContext

/**
 * Coroutine scope that listens to the lifecycle of the view holder and automatically
 * cancels all the coroutines started in this scope when the view holder is recycled.
 */
class ViewHolderCoroutineScope : CoroutineScope, LifecycleEventObserver {

	private lateinit var lifecycle: Lifecycle
	/**
	 * Must be assigned before any coroutine is launched, or access will throw.
	 */
	override lateinit var coroutineContext: CoroutineContext

	override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
		// Only DESTROYED satisfies this check; the observer detaches itself before cancelling
		// every coroutine in the scope.
		lifecycle = source.lifecycle
		if (lifecycle.currentState <= Lifecycle.State.DESTROYED) {
			lifecycle.removeObserver(this)
			coroutineContext.cancel()
		}
	}
}
