/*
 * Holds splash screen state: setSplashDone records a flag in the ViewModel. Click actions posted
 * to a private MutableLiveData reach observers through the stream that toSingleEvent builds from
 * it.
 */
package get.lokal.localnews.location

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.ads.loading.ActionEvent
import lokal.libraries.common.viewmodel.toSingleEvent
import javax.inject.Inject

class SplashStateViewModel @Inject constructor(
    private val application: Application
) : ViewModel() {

    private var isSplashDone = false

    // for click handling
    private val clickActionEventSource = MutableLiveData<ActionEvent>()

    // for click handling
    val clickActionEventStream = clickActionEventSource.toSingleEvent()

    fun setSplashDone(splashDone: Boolean) {
        isSplashDone = splashDone
    }

    companion object
}
