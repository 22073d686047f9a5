/*
 * Exposes the status of a location response Resource as a new LiveData, so it can serve as a
 * switchMap function that turns each response into its ApiCallStatus.
 */
package get.lokal.localnews.location

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import lokal.libraries.common.api.architecture.ApiCallStatus
import lokal.libraries.common.api.architecture.Resource
import lokal.libraries.common.api.datamodels.locations.LocationData

internal object LocationResponseStatusMapper :
    (Resource<LocationData>) -> LiveData<ApiCallStatus> {
    override operator fun invoke(it: Resource<LocationData>): LiveData<ApiCallStatus> =
        MutableLiveData(it.status)
}
