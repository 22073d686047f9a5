/*
 * Reduces a classifieds list resource to LiveData holding only its call status and message,
 * dropping the list. The function value wraps the named function so it can be passed as a
 * Function1.
 */
package lokal.feature.jobs.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import lokal.libraries.common.api.architecture.ApiCallStatus
import lokal.libraries.common.api.architecture.Resource
import lokal.libraries.common.api.datamodels.classifieds.Classified

internal val ResourceToPairLiveDataMapper: Function1<Resource<List<Classified>>, LiveData<Pair<ApiCallStatus, String>>> =
    ::mapResourceToPairLiveData

internal fun mapResourceToPairLiveData(resource: Resource<List<Classified>>): LiveData<Pair<ApiCallStatus, String>> {
    // Each call builds its own MutableLiveData, already holding the pair, so an observer gets it
    // as soon as it becomes active.
    return MutableLiveData(Pair(resource.status, resource.message.orEmpty()))
}
