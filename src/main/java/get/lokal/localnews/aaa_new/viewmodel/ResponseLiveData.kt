/*
 * Turns a feed Resource into a new LiveData seeded with its FeedResponse data, which may be null;
 * each call creates a separate holder.
 */
package get.lokal.localnews.aaa_new.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import lokal.libraries.common.api.architecture.Resource
import response.FeedResponse

internal object ResponseLiveData : (Resource<FeedResponse>) -> LiveData<FeedResponse> {
    override fun invoke(it: Resource<FeedResponse>): LiveData<FeedResponse> = MutableLiveData(it.data)
}
