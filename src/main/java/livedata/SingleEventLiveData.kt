/*
 * A MediatorLiveData that hands each value set on it to each of its observers once: a value already
 * seen is not delivered again when an observer subscribes later (after a rotation, for example). An
 * activity and its fragments observe one stream side by side, each acting on its own actions, so
 * every observer gets the value.
 */
package livedata

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

class SingleEventLiveData<T> : MediatorLiveData<T>() {

    private val pending = mutableListOf<AtomicBoolean>()

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        val observerPending = AtomicBoolean(false).also { pending.add(it) }
        super.observe(owner) { value ->
            if (observerPending.compareAndSet(true, false)) {
                observer.onChanged(value)
            }
        }
    }

    override fun setValue(value: T?) {
        pending.forEach { it.set(true) }
        super.setValue(value)
    }
}
