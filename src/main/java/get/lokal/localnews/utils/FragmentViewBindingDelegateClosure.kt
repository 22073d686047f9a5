/*
 * Lifecycle observer whose create and destroy callbacks each throw a NullPointerException when the
 * observed owner reaches that state.
 */
package get.lokal.localnews.utils

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class FragmentViewBindingDelegateClosure() : DefaultLifecycleObserver {
    override fun onCreate(owner: LifecycleOwner) {
        throw NullPointerException()
    }
    override fun onDestroy(owner: LifecycleOwner) {
        throw NullPointerException()
    }
}
