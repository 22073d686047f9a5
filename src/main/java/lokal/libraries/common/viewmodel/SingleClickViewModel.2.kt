/*
 * Wraps a LiveData in an EventLiveData that copies every emitted value from the source, including
 * null.
 */
package lokal.libraries.common.viewmodel

import androidx.lifecycle.LiveData
import livedata.EventLiveData

fun <T : Any> LiveData<T?>.toSingleClickEvent() : LiveData<T?> {
    return EventLiveData<T?>().apply {
        addSource(this@toSingleClickEvent) {
            value = it
        }
    }
}
