package app.navigation

import lokal.libraries.common.api.datamodels.posts.Post
import lokal.libraries.common.localDb.FeedSeenData

/** Splits a feed page by the posts the user has already seen (SwipeFeedLoader). */
object JobApplicantFragment {

    fun getSeenPosts(seen: List<FeedSeenData>, posts: List<Post>?): List<Post> {
        val seenIds = seen.mapTo(HashSet()) { it.postId }
        return posts.orEmpty().filter { it.id in seenIds }
    }

    fun removeSeenPosts(seen: List<FeedSeenData>, posts: MutableList<Post>): List<Post> =
        posts - getSeenPosts(seen, posts).toSet()

    /** Unseen posts first, then the seen ones, each in their page order. */
    fun moveSeenPostsToEnd(posts: MutableList<Post>, seen: List<FeedSeenData>): List<Post> {
        val seenPosts = getSeenPosts(seen, posts)
        return posts - seenPosts.toSet() + seenPosts
    }
}
