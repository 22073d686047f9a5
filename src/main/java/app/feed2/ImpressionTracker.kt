/*
 * Screens feed impression events and logs them to analytics, and for posts also sends them to a
 * batching tracker. onImpression filters the payload by type and exclusion, then trackImpression
 * checks position and item type, logs loading and error screens separately and returns early, and
 * otherwise builds a post or featured bundle and logs a card event. initialize runs once from the
 * constructor, creating the batch manager and batcher and reading whether batching is active;
 * calling it again replaces them. A post is recorded as seen only on its first stored impression.
 */
package app.feed2

import android.os.Bundle
import app.models.FeedItem
import app.navigation.ProfileVersionResolver
import batching.BatchManager
import batching.ImpressionTracker as ImpressionBatcher
import batching.ImpressionConfig
import get.lokal.localnews.aaa_new.application.LokalApplication
import impressions.FeedItemChecks
import impressions.ImpressionBundles
import impressions.ImpressionLogger
import lokal.libraries.common.api.datamodels.featured.FeaturedData
import lokal.libraries.common.api.datamodels.posts.Post
import lokal.libraries.common.batchman.CustomTagData
import lokal.libraries.common.batchman.batchingcore.batch.SizeTimeBatch
import lokal.libraries.common.utils.PrefUtils
import payloads.ImpressionPayload
import payloads.ImpressionType
import javax.inject.Inject

class ImpressionTracker @Inject constructor(private val application: LokalApplication) {

    /**
     * Holds the batch manager built in initialize; the batcher is given this same instance.
     */
    private var postsCache: BatchManager<CustomTagData, SizeTimeBatch<CustomTagData>>? = null
    private var impressionRepository: ImpressionBatcher? = null
    /**
     * Set from ProfileVersionResolver.isBatchingActive in initialize, not from the auto-swipe
     * preference.
     */
    private var autoSwipeEnabled = false

    init {
        initialize()
    }

    /**
     * Read from preferences on every access, so each post bundle carries the current setting as
     * yes or no.
     */
    private val autoSwipeValue: String
        get() = if (PrefUtils.getBoolean(application, "is_magazine_auto_swipe_enabled")) "yes" else "no"

    private fun trackImpression(
        bundle: Bundle,
        position: Int,
        o: FeedItem,
        impressionPayload: ImpressionPayload
    ) {
        // A missing item count counts as 0, so every position is rejected; for example position 5
        // with an item count of 5 is out of range and nothing is logged.
        val count = impressionPayload.itemCount ?: 0
        if (position < 0 || position >= count) return
        val type = o.type
        if (type == -11) return

        val id: Int = o.id
        // Only POST_VISIBLE_IMPRESSION yields card_visible; every other impression type logs
        // card_impression.
        val eventName =
            if (ImpressionType.POST_VISIBLE_IMPRESSION == impressionPayload.impressionType) "card_visible" else "card_impression"

        // Stays the caller's bundle (empty when coming from onImpression) for items that are
        // neither Post nor FeaturedData, and for posts that are loading items.
        var impressionBundle = bundle
        // Loading items without error under LOADING_SCREEN_IMPRESSION, and with error under
        // POST_VISIBLE_IMPRESSION, log a screen event instead of a card event; posts of type 30
        // under POSTS_IMPRESSION are dropped.
        if (ImpressionType.LOADING_SCREEN_IMPRESSION == impressionPayload.impressionType && FeedItemChecks.isLoadingItem(o) && !o.hasError()) {
            ImpressionBundles.loadingScreenBundle(position).run {
                ImpressionLogger.logLoadingScreen(this, impressionPayload.screenName, "viewed_loading_screen")
                // run is inline, so this return leaves trackImpression, not only the block.
                return
            }
        } else if (ImpressionType.POST_VISIBLE_IMPRESSION == impressionPayload.impressionType && FeedItemChecks.isLoadingItem(o) && o.hasError()) {
            ImpressionBundles.errorScreenBundle(o, position, impressionPayload.error).run {
                ImpressionLogger.logErrorScreen(this, impressionPayload.screenName, "viewed_error_screen")
                return
            }
        } else if (ImpressionType.POSTS_IMPRESSION == impressionPayload.impressionType && o is Post && o.type == 30) {
            return
        }

        if (o is Post) {
            if (!FeedItemChecks.isLoadingItem(o)) {
                // The batcher gets an event only when batching was active at initialize and only
                // for POSTS_IMPRESSION; an exception there is printed and the analytics log below
                // still runs.
                if (autoSwipeEnabled) {
                    try {
                        if (ImpressionType.POSTS_IMPRESSION == impressionPayload.impressionType)
                            impressionRepository?.logEvent(
                                o.id,
                                "impression",
                                "news"
                            )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                impressionBundle = ImpressionBundles.postBundle(
                    o,
                    impressionPayload.source,
                    type,
                    position,
                    id,
                    autoSwipeValue
                )
            }
        } else if (o is FeaturedData) {
            // featured card
            impressionBundle =
                ImpressionBundles.featuredBundle(
                    impressionPayload.source,
                    impressionPayload.sectionName,
                    type,
                    position,
                    id
                )
        }

        ImpressionLogger.logImpression(
            impressionBundle,
            impressionPayload.screenName,
            eventName
        )

        // The flag is set before recording, so one post object is recorded as seen at most once
        // across repeated impressions.
        if (FeedItemChecks.shouldStoreImpression(o) && o is Post && !o.isImpressionRecorded) {
            o.isImpressionRecorded = true
            ImpressionLogger.recordSeenPost(o.id, o.type, System.currentTimeMillis(), true, false)
        }
    }

    /**
     * Replaces both batch fields with new instances; the batcher is initialized before it starts
     * batching.
     */
    fun initialize() {
        val batchManager: BatchManager<CustomTagData, SizeTimeBatch<CustomTagData>> =
            BatchManager(ImpressionConfig(), null)
        postsCache = batchManager
        impressionRepository =
            ImpressionBatcher(application, batchManager, "newsPost").also {
                it.initialize()
            }
        impressionRepository?.startBatching()
        autoSwipeEnabled =
            ProfileVersionResolver.isBatchingActive(application)
    }

    fun onImpression(impressionPayload: ImpressionPayload) {
        // A null position becomes -1, which trackImpression rejects; a null feed item drops the
        // event at once.
        val position = impressionPayload.position ?: -1
        val feedItem = impressionPayload.feedItem ?: return
        // POSTS and POST_VISIBLE impressions go on only when the item is not excluded from
        // tracking; every other impression type goes on regardless.
        if (
            !(
                    ImpressionType.POSTS_IMPRESSION == impressionPayload.impressionType ||
                            ImpressionType.POST_VISIBLE_IMPRESSION == impressionPayload.impressionType
                    ) ||
            !FeedItemChecks.isExcludedFromTracking(feedItem)
        ) {
            trackImpression(Bundle(), position, feedItem, impressionPayload)
        }
    }

}
