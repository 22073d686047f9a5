/*
 * Lifecycle observer that, once the observed owner is destroyed, clears ViewBindingHolder by
 * passing null for both of its arguments.
 */
package get.lokal.localnews.utils

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.navigation.ViewBindingHolder

class FragmentViewBindingDelegateViewLifecycleOwnerLiveDataObserverClosure1x1x1() : DefaultLifecycleObserver {
    override fun onDestroy(owner: LifecycleOwner) {
        ViewBindingHolder.setBinding(null, null)
    }
}
