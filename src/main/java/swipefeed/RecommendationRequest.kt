package swipefeed

/** Query of the post-with-recommendations feed (LokalAdsFlowApiService.getPostWithRecommendation). */
class RecommendationRequest(
    val postId: Int?,
    val deviceId: String,
    val version: String?,
    val postType: List<Int>,
    val categoryId: Int,
    val page: Int,
    val userId: String?
)
