/*
 * Views post an ActionEvent into clickEvent, and observers read clickActionEventStream, which
 * toSingleEvent builds from it.
 */
package lokal.libraries.common.viewmodel

import app.ads.loading.ActionEvent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class ShareClickViewModel : ViewModel() {

    val clickEvent = MutableLiveData<ActionEvent>()
    val clickActionEventStream: LiveData<ActionEvent> = clickEvent.toSingleEvent()

}
