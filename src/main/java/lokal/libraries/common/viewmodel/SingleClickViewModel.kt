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

class SingleClickViewModel : ViewModel() {

    val clickEvent = MutableLiveData<ActionEvent>()
    val clickActionEventStream: LiveData<ActionEvent> = clickEvent.toSingleClickEvent()
    val lokalEvent = MutableLiveData<FeedEvent>()
    val lokalEventStream: LiveData<FeedEvent> = lokalEvent.toSingleClickEvent()

}
