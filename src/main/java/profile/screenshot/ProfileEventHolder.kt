/*
 * Holds one-shot UI event streams for share, retry and close. Each emit method wraps Unit in a new
 * Event2 and sets it on its own MutableLiveData.
 */
package profile.screenshot

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.tracking2.Event2

class ProfileEventHolder {

    /**
     * Share and close are exposed only as read-only LiveData, so outside code can observe them but
     * not emit.
     */
    private val _shareEvents = MutableLiveData<Event2<Unit>>()
    val shareEvents: LiveData<Event2<Unit>> = _shareEvents

    private val _retryEvents = MutableLiveData<Event2<Unit>>()
    private val retryEvents: LiveData<Event2<Unit>> = _retryEvents

    private val _closeEvents = MutableLiveData<Event2<Unit>>()
    val closeEvents: LiveData<Event2<Unit>> = _closeEvents

    fun emitRetry() {
        // Setting value is a main-thread call on MutableLiveData.
        _retryEvents.value = Event2(Unit)
    }

    fun emitClose() {
        _closeEvents.value = Event2(Unit)
    }

    fun emitShare() {
        _shareEvents.value = Event2(Unit)
    }
}
