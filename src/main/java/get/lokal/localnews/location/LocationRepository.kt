/*
 * Fetches the state list as LiveData. Observers first get a loading Resource with no data, then
 * the awaited response from getStateList.
 */
package get.lokal.localnews.location

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import app.data.awaitResponse
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import lokal.feature.jobs.api.JobApiInterface
import lokal.libraries.common.api.architecture.Resource
import lokal.libraries.common.api.datamodels.locations.LocationData
import javax.inject.Inject

class LocationRepository @Inject constructor(
    private val apiInterface: JobApiInterface,
    private val ioDispatcher: CoroutineDispatcher,
) {
    fun loadStateResponse(): LiveData<Resource<LocationData>> =
        liveData<Resource<LocationData>> {
            emit(Resource.loading(null))
            // Waits for the network call on ioDispatcher; the liveData builder allows emit to be
            // called from this other context.
            withContext(ioDispatcher) {
                emit(apiInterface.getStateList("0", "", "0", 3).awaitResponse())
            }
        }

    companion object
}
