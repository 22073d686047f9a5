/*
 * Turns a unified-post Resource into a new LiveData seeded with its UnifiedPostData, which may be
 * null; each call creates a separate holder.
 */
package get.lokal.localnews.aaa_new.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import get.lokal.localnews.aaa_new.datamodels.UnifiedPostData
import lokal.libraries.common.api.architecture.Resource

internal object UnifiedPostLiveData : (Resource<UnifiedPostData>) -> LiveData<UnifiedPostData> {
    override fun invoke(res: Resource<UnifiedPostData>): LiveData<UnifiedPostData> =
        MutableLiveData(res.data)
}
