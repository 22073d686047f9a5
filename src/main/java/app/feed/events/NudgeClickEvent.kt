/*
 * Models nudge-card clicks as sealed feed events, so a when over them can be exhaustive; every
 * case carries both positions, card and click type codes, a banner id and an optional post id.
 */
package app.feed.events

import lokal.libraries.common.api.datamodels.bns.banner.ServiceNudgeBanner

sealed class NudgeClickEvent: FeedEvent() {
    /**
     * Unlike the other two cases, this one carries the banner object rather than a URL.
     */
    data class OnSeeMoreJobsClick(
        val position: Int,
        val nudgePosition: Int,
        val serviceNudgeBanner: ServiceNudgeBanner?,
        val cardType: Int,
        val clickType: Int,
        val bannerId: Int,
        val postId: Int?
    ): NudgeClickEvent()
    data class OnJobsPostClick(
        val position: Int,
        val nudgePosition: Int,
        val url: String?,
        val cardType: Int,
        val clickType: Int,
        val bannerId: Int,
        val postId: Int?
    ): NudgeClickEvent()
    data class OnPostJobAdClick(
        val position: Int,
        val nudgePosition: Int,
        val url: String?,
        val cardType: Int,
        val clickType: Int,
        val bannerId: Int,
        val postId: Int?
    ): NudgeClickEvent()
}
