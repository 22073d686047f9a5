package swipefeed

import lokal.libraries.common.api.datamodels.categories.Category
import lokal.libraries.common.api.datamodels.posts.Post
import lokal.libraries.common.api.datamodels.posts.Tag

/** The swipe feed's seed: the opened post with its first category and tag, which filter the posts requests. */
class FeedFilter {
    var category: Category? = null
    var tag: Tag? = null
    var post: Post? = null
    var position: Int = -1
    var isDismissed: Boolean = false
}
