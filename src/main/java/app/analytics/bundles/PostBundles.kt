/*
 * Builds the analytics Bundles logged for a swipe-feed post card, each from a fresh
 * AnalyticsEventBuilder that collects values and builds once. Numeric ids and positions are turned
 * into decimal text first, and buildThankYouBundle starts from getPostBundle.
 */
package app.analytics.bundles

import android.os.Bundle
import app.analytics2.AnalyticsEventBuilder
import app.cards.CardTypes
import lokal.libraries.common.api.datamodels.categories.Category
import lokal.libraries.common.api.datamodels.posts.Post

/** Analytics bundles of a swipe-feed post card (NewsFragment, SwipeFeedViewModel). */
object PostBundles {

    /**
     * Every post-derived value is read null-safely, so a null post still gives a bundle with
     * position and source; the category is the English name of the post's first category.
     */
    fun getPostBundle(post: Post?, position: String?, source: String? = null): Bundle =
        AnalyticsEventBuilder()
            .setPostId(post?.id?.toString())
            .setTypeCard(post?.let { CardTypes.getCardTypeForPostType(it) })
            .setCategoryNameEng(post?.categories?.firstOrNull()?.englishName)
            .setPositionCard(position)
            .setSource(source)
            .build()

    /**
     * The post's values are merged first and postId is set after them, with the position passed as
     * null.
     */
    fun buildThankYouBundle(post: Post?, postId: String?, source: String?, type: String?): Bundle =
        AnalyticsEventBuilder()
            .putAll(getPostBundle(post, null, source))
            .setPostId(postId)
            .setType(type)
            .build()

    /**
     * An explicit category wins over the post's first category; type 2 and position 5 are set as
     * "2" and "5".
     */
    fun buildPostInfo(post: Post, category: Category?, type: Int, position: Int, postId: Int, autoSwipe: String?): Bundle =
        AnalyticsEventBuilder()
            .setPostId(postId.toString())
            .setTypeCard(type.toString())
            .setCategoryNameEng(category?.englishName ?: post.categories.firstOrNull()?.englishName)
            .setPositionCard(position.toString())
            .putString("auto_swipe", autoSwipe)
            .build()

    fun getShareBundle(position: Int, cardType: String?, postId: Int, sourceId: String?, categoryName: String?, action: String?): Bundle =
        AnalyticsEventBuilder()
            .setPositionCard(position.toString())
            .setTypeCard(cardType)
            .setPostId(postId.toString())
            .setSource(sourceId)
            .setCategoryNameEng(categoryName)
            .setAction(action)
            .build()

    fun getRetryBundle(position: Int): Bundle =
        AnalyticsEventBuilder().setPositionCard(position.toString()).build()
}
