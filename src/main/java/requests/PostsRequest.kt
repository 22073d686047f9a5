package requests

/**
 * Query of one page of swipe-feed recommendations (posts/ endpoint, LokalApiService.getRecommendedResultsV2),
 * in the order SwipeFeedViewModel builds it.
 */
class PostsRequest(
    val postId: String?,
    val postType: String?,
    val page: Int,
    val recommendationType: Int,
    val categoryId: String?,
    val config: String?,
    val deviceId: String?,
    val source: Int,
    val feedType: Int,
    val sessionId: String?,
    val tagId: String?
)
