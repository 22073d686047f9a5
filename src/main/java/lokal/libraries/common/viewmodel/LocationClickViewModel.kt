/*
 * Holds a location click event that views set, and exposes it through toSingleEvent for observers.
 */
package lokal.libraries.common.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.ads.loading.ActionEvent

class LocationClickViewModel : ViewModel() {

    val clickEvent: MutableLiveData<ActionEvent> = MutableLiveData()

    val clickActionEventStream: LiveData<ActionEvent> = clickEvent.toSingleEvent()

}
