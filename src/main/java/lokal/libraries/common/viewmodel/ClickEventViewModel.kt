/*
 * Relays click actions to observers by wrapping each ActionEvent in an Event and publishing it on
 * a read-only LiveData.
 */
package lokal.libraries.common.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.tracking2.Event2 as Event
import app.ads.loading.ActionEvent

class ClickEventViewModel : ViewModel() {

    private val _clickActionEventStream = MutableLiveData<Event<ActionEvent>>()
    val clickActionEventStream: LiveData<Event<ActionEvent>> = _clickActionEventStream

    fun handleClickEvent(actionEvent: ActionEvent) {
        // Setting value, unlike postValue, must happen on the main thread.
        _clickActionEventStream.value = Event(actionEvent)
    }
}
