/*
 * Wraps the classified data of a saved jobs resource in a new MutableLiveData, so a switchMap can
 * expose the list apart from its status.
 */
package lokal.feature.jobs.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import lokal.libraries.common.api.architecture.Resource
import lokal.libraries.common.api.datamodels.classifieds.ClassifiedData

object SavedClassifiedDataMapper : (Resource<ClassifiedData>) -> LiveData<ClassifiedData> {
    override fun invoke(resource: Resource<ClassifiedData>): LiveData<ClassifiedData> =
        MutableLiveData(resource.data)
}
