/*
 * Takes the classified and ad pair out of a resource and wraps it in a new MutableLiveData for use
 * as a switchMap transform, carrying whatever data the resource holds.
 */
package lokal.feature.jobs.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import lokal.libraries.common.api.architecture.Resource
import lokal.libraries.common.api.datamodels.ads.AdData
import lokal.libraries.common.api.datamodels.classifieds.ClassifiedData

object ClassifiedAdPairMapper : (Resource<Pair<ClassifiedData, AdData>>) -> LiveData<Pair<ClassifiedData, AdData>> {
    override fun invoke(resource: Resource<Pair<ClassifiedData, AdData>>): LiveData<Pair<ClassifiedData, AdData>> =
        MutableLiveData(resource.data)
}
