package lokal.libraries.common.localDb

/** A row of NotificationRoomDb's feed_seen table: a feed post the user has seen. */
data class FeedSeenData(
    val postId: Int,
    val postType: Int,
    val postLastSeenTimeStamp: Long,
    val isViewed: Boolean,
    val isClicked: Boolean,
    val impressionCount: Int?
)
