/*
 * Fetches a classified service by id and splits the resulting resource into status and data
 * LiveData. All of these streams are held privately. Every new id posted to the trigger replaces
 * the previous fetch.
 */
package get.lokal.localnews.classifiedservice.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import app.jobs.CategoryRepository
import lokal.libraries.common.api.architecture.Resource
import lokal.libraries.common.api.architecture.ApiCallStatus
import lokal.libraries.common.api.datamodels.bns.ClassifiedService

class ClassifiedsServiceViewModel(
    private val classifiedServiceRepository: CategoryRepository
) : ViewModel() {

    private val classifiedIdTrigger: MutableLiveData<Int?> = MutableLiveData()
    private val classifiedSwitch: LiveData<Resource<ClassifiedService?>> =
        classifiedIdTrigger.switchMap { classifiedId ->
            if (classifiedId != null && classifiedId > 0) {
                classifiedServiceRepository.getClassifiedService2(classifiedId) ?: MutableLiveData(Resource.idle())
            } else {
                MutableLiveData(Resource.idle())
            }
        }
    /**
     * The cast relies on switchMap returning a MediatorLiveData, which is a MutableLiveData
     * subtype.
     */
    private val classified: MutableLiveData<Resource<ClassifiedService?>> =
        classifiedSwitch as MutableLiveData<Resource<ClassifiedService?>>

    /**
     * Both projections re-wrap each resource, so they always track the latest value of classified.
     */
    private val status: LiveData<ApiCallStatus> = classified.switchMap { resource ->
        MutableLiveData(resource.status)
    }
    private val classifiedData: LiveData<ClassifiedService?> = classified.switchMap { resource ->
        MutableLiveData(resource.data)
    }
}
