/*
 * Turns a Resource<Unit> into a fresh LiveData already holding its ApiCallStatus, so observers see
 * call state without the payload.
 */
package lokal.feature.jobs.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import lokal.libraries.common.api.architecture.ApiCallStatus
import lokal.libraries.common.api.architecture.Resource

object DetailsStatusMapper : (Resource<Unit>) -> LiveData<ApiCallStatus> {
    override fun invoke(v: Resource<Unit>): LiveData<ApiCallStatus> {
        return MutableLiveData(v.status)
    }
}
