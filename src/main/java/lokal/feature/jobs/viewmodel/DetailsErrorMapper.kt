/*
 * Wraps the status of a Resource<Unit> in a new, already-set MutableLiveData, so each call yields
 * its own holder.
 */
package lokal.feature.jobs.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import lokal.libraries.common.api.architecture.ApiCallStatus
import lokal.libraries.common.api.architecture.Resource

object DetailsErrorMapper : (Resource<Unit>) -> LiveData<ApiCallStatus> {
    override fun invoke(v: Resource<Unit>): LiveData<ApiCallStatus> {
        return MutableLiveData(v.status)
    }
}
