/*
 * Hands each received list of posts to NewsFragment.updatePosts for the bound fragment.
 */
package app.ui

import lokal.libraries.common.api.datamodels.posts.Post

class PostsObserver(private val fragment: NewsFragment) : (List<Post>) -> Unit {
    override operator fun invoke(posts: List<Post>) = fragment.consumeApiData(posts)
}
