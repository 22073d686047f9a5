/*
 * Leaves out the classified and ad payload and publishes the resource's status paired with its
 * message in a new MutableLiveData, so observers can react to the outcome of the call and its
 * message text.
 */
package lokal.feature.jobs.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import lokal.libraries.common.api.architecture.ApiCallStatus
import lokal.libraries.common.api.architecture.Resource
import lokal.libraries.common.api.datamodels.ads.AdData
import lokal.libraries.common.api.datamodels.classifieds.ClassifiedData

object ClassifiedStatusAdPairMapper : (Resource<Pair<ClassifiedData, AdData>>) -> LiveData<Pair<ApiCallStatus, String>> {
    override fun invoke(resource: Resource<Pair<ClassifiedData, AdData>>): LiveData<Pair<ApiCallStatus, String>> =
        MutableLiveData(resource.status to resource.message.orEmpty())
}
