/*
 * Publishes the call status of a filter section resource as a new MutableLiveData, so a switchMap
 * can give observers the status without the section.
 */
package lokal.feature.jobs.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import lokal.libraries.common.api.architecture.ApiCallStatus
import lokal.libraries.common.api.architecture.Resource
import app.search.FilterSection

object ClassifiedStatusPublisher : (Resource<FilterSection>) -> LiveData<ApiCallStatus> {
    override fun invoke(resource: Resource<FilterSection>): LiveData<ApiCallStatus> =
        MutableLiveData(resource.status)
}
