/*
 * Fetches the server downtime status from DowntimeRepo through a trigger LiveData. The first
 * observer of downtimeStatusResponse starts a fetch, and refreshStatus repeats it.
 */
package lokal.libraries.common.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import lokal.libraries.common.api.architecture.Resource
import app.data.model.ServerDowntimeData
import app.data.repo.DowntimeRepo
import javax.inject.Inject

class ServerDowntimeViewModel @Inject constructor(
    private val serverDowntimeRepository: DowntimeRepo,
) : ViewModel() {

    companion object {

        const val TAG = "ServerDowtimeViewModel"
    }

    private val trigger = MutableLiveData(Unit)

    var backButtonCount = 1

    val downtimeStatusResponse: LiveData<Resource<ServerDowntimeData>> = trigger.switchMap {
        serverDowntimeRepository.getDowntimeStatus()
    }

    fun refreshStatus() {
        // Reassigning the same Unit still dispatches, so switchMap calls getDowntimeStatus again.
        trigger.value = trigger.value
    }

}
