/*
 * Copies a resource's classified list into a new LiveData initialised with that data. The function
 * value exposes the mapper wherever a Function1 is expected.
 */
package lokal.feature.jobs.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import lokal.libraries.common.api.architecture.Resource
import lokal.libraries.common.api.datamodels.classifieds.Classified

internal val ClassifiedListLiveDataMapper: Function1<Resource<List<Classified>>, LiveData<List<Classified>>> =
    ::mapClassifiedListLiveData

internal fun mapClassifiedListLiveData(resource: Resource<List<Classified>>): LiveData<List<Classified>> {
    return MutableLiveData(resource.data)
}
