package swipefeed

import lokal.libraries.common.api.datamodels.posts.Post

/** The card last acted on in the swipe feed (shared or reported); share and feedback read it back. */
class PostCardState(var postId: Int = -1, var post: Post? = null, var position: Int = -1) {
    var shareType: Int = 0
    var isMessaging: Boolean = false
    var rootIndex: Int = 0
    var cardIndex: Int = 0
}
