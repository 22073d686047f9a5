/*
 * Turns a unified-post Resource into a new LiveData holding the pair of its call status and
 * message, where the message may be null; each call creates a separate holder.
 */
package get.lokal.localnews.aaa_new.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import get.lokal.localnews.aaa_new.datamodels.UnifiedPostData
import lokal.libraries.common.api.architecture.ApiCallStatus
import lokal.libraries.common.api.architecture.Resource

internal object UnifiedPostStatusLiveData : (Resource<UnifiedPostData>) -> LiveData<Pair<ApiCallStatus, String?>> {
    override fun invoke(res: Resource<UnifiedPostData>): LiveData<Pair<ApiCallStatus, String?>> =
        MutableLiveData(res.status to res.message)
}
