/*
 * Loads one post by id through the view model's repository and hands back its Resource as
 * returned.
 */
package get.lokal.localnews.aaa_new.viewmodel

import lokal.libraries.common.api.architecture.Resource
import lokal.libraries.common.api.datamodels.posts.Post

internal suspend fun fetchPost(model: SwipeFeedViewModel, id: Int): Resource<Post> {
    return model.repository.getPost(id)
}
