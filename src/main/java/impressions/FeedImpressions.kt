/*
 * Helpers of the news feed's impression tracking (app.feed2.ImpressionTracker): which items are
 * tracked, the analytics bundles of an impression, and where it is logged and recorded.
 */
package impressions

import android.os.Bundle
import analytics.AnalyticsEventsTracker
import app.analytics2.AnalyticsEventBuilder
import app.models.FeedItem
import get.lokal.localnews.aaa_new.application.LokalApplication
import lokal.libraries.common.api.datamodels.featured.FeaturedData
import lokal.libraries.common.api.datamodels.posts.Post
import lokal.libraries.common.localDb.NotificationRoomDb

object FeedItemChecks {

    /** The feed's list-state row (loading, or error when it has one) is a Post of type -11. */
    fun isLoadingItem(item: FeedItem): Boolean = item is Post && item.type == -11

    /** Only real posts are recorded as seen. */
    fun shouldStoreImpression(item: FeedItem): Boolean = !isLoadingItem(item)

    /** Post impressions are only tracked for posts and featured cards. */
    fun isExcludedFromTracking(item: FeedItem): Boolean = item !is Post && item !is FeaturedData
}

object ImpressionBundles {

    fun loadingScreenBundle(position: Int): Bundle =
        AnalyticsEventBuilder().setPosition(position.toString()).bundle

    fun errorScreenBundle(item: FeedItem, position: Int, error: String?): Bundle =
        AnalyticsEventBuilder().setPosition(position.toString()).setPostId(item.id.toString())
            .setErrorMessage(error).bundle

    fun postBundle(post: Post, source: String?, type: Int, position: Int, id: Int, autoSwipe: String): Bundle =
        AnalyticsEventBuilder().setSource(source).setCardType(type.toString()).setPosition(position.toString())
            .setPostId(id.toString()).setCategoryName(post.categories?.firstOrNull()?.name)
            .putString("auto_swipe", autoSwipe).bundle

    fun featuredBundle(source: String?, sectionName: String?, type: Int, position: Int, id: Int): Bundle =
        AnalyticsEventBuilder().setSource(source).setSection(sectionName).setCardType(type.toString())
            .setPosition(position.toString()).setPostId(id.toString()).bundle
}

object ImpressionLogger {

    private val analytics = AnalyticsEventsTracker()

    fun logLoadingScreen(bundle: Bundle, screenName: String?, eventName: String) =
        analytics.trackViewEvent(eventName, screenName, bundle)

    fun logErrorScreen(bundle: Bundle, screenName: String?, eventName: String) =
        analytics.trackErrorEvent(eventName, screenName, bundle)

    fun logImpression(bundle: Bundle, screenName: String?, eventName: String) =
        analytics.trackImpressionEvent(eventName, screenName, bundle)

    /** Marks the post seen in the feed_seen table, which the swipe feed reads to skip seen posts. */
    fun recordSeenPost(postId: Int, postType: Int, timestamp: Long, isViewed: Boolean, isClicked: Boolean) {
        val db = NotificationRoomDb.getDatabase(LokalApplication.instance)
        db.queryExecutor.execute {
            db.openHelper.writableDatabase.execSQL(
                "INSERT OR REPLACE INTO feed_seen (postId, postType, postLastSeenTimeStamp, isViewed, isClicked) VALUES (?, ?, ?, ?, ?)",
                arrayOf<Any>(postId, postType, timestamp, if (isViewed) 1 else 0, if (isClicked) 1 else 0)
            )
        }
    }
}
