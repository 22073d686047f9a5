/*
 * Turns a feed Resource into a new LiveData holding the pair of its call status and message, where
 * the message may be null.
 */
package get.lokal.localnews.aaa_new.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import lokal.libraries.common.api.architecture.ApiCallStatus
import lokal.libraries.common.api.architecture.Resource
import response.FeedResponse

internal object ResponseStatusLiveData : (Resource<FeedResponse>) -> LiveData<Pair<ApiCallStatus, String?>> {
    override fun invoke(it: Resource<FeedResponse>): LiveData<Pair<ApiCallStatus, String?>> = MutableLiveData(it.status to it.message)
}
