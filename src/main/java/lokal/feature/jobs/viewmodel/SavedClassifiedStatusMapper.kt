/*
 * Wraps only the call status of a saved jobs resource in a new MutableLiveData, so a switchMap can
 * give observers the status apart from the classified data.
 */
package lokal.feature.jobs.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import lokal.libraries.common.api.architecture.ApiCallStatus
import lokal.libraries.common.api.architecture.Resource
import lokal.libraries.common.api.datamodels.classifieds.ClassifiedData

object SavedClassifiedStatusMapper : (Resource<ClassifiedData>) -> LiveData<ApiCallStatus> {
    override fun invoke(resource: Resource<ClassifiedData>): LiveData<ApiCallStatus> =
        MutableLiveData(resource.status)
}
