/*
 * Takes the call status out of a filter section resource and wraps it in a new MutableLiveData,
 * for use as a switchMap transform.
 */
package lokal.feature.jobs.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import lokal.libraries.common.api.architecture.ApiCallStatus
import lokal.libraries.common.api.architecture.Resource
import app.search.FilterSection

object ClassifiedStatusMapper : (Resource<FilterSection>) -> LiveData<ApiCallStatus> {
    override fun invoke(resource: Resource<FilterSection>): LiveData<ApiCallStatus> =
        MutableLiveData(resource.status)
}
