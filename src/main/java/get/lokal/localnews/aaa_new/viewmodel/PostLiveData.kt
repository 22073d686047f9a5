/*
 * Turns a post Resource into a new LiveData seeded with the Resource's data, which may be null;
 * each call creates a separate holder.
 */
package get.lokal.localnews.aaa_new.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import lokal.libraries.common.api.architecture.Resource
import lokal.libraries.common.api.datamodels.posts.Post

internal object PostLiveData : (Resource<out Post>) -> LiveData<Post> {
    override fun invoke(it: Resource<out Post>): LiveData<Post> = MutableLiveData(it.data)
}
