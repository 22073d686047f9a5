package response

import lokal.libraries.common.api.datamodels.ads.Ad
import lokal.libraries.common.api.datamodels.posts.Post

/**
 * One page of the feed: the posts and the ads fetched with them (SwipeFeedRepository fills it).
 */
class FeedResponse {
    var posts: List<Post>? = null
    var ads: List<Ad>? = null
}
