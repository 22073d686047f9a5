/*
 * Offers two parallel channels. ActionEvent clicks and FeedEvent items are posted into public
 * MutableLiveData, and observers read the streams that toSingleClickEvent builds from them.
 */
package lokal.libraries.common.viewmodel

import app.ads.loading.ActionEvent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.feed.events.FeedEvent
import livedata.SingleEventLiveData

class SingleClickViewModel : ViewModel() {

    val clickEvent = MutableLiveData<ActionEvent>()
    val clickActionEventStream: LiveData<ActionEvent> = clickEvent.toSingleClickEvent()
    val lokalEvent = MutableLiveData<FeedEvent>()
    val lokalEventStream: LiveData<FeedEvent> = lokalEvent.toSingleClickEvent()

}

/**
 * Wraps a LiveData in a SingleEventLiveData that copies every emitted value from the source, including
 * null.
 */
fun <T : Any> LiveData<T>.toSingleClickEvent() : LiveData<T> {
    return SingleEventLiveData<T>().apply {
        addSource(this@toSingleClickEvent) {
            value = it
        }
    }
}
