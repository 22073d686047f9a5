package swipefeed

/** Ads query sent alongside a posts page (LokalAdsFlowApiService.getAdsList). */
class AdsRequest(
    val placementType: Int,
    val deviceId: String,
    val categoryId: String?,
    val appVersion: String?
)
