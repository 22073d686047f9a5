/*
 * Reorders a swipe feed using seen-post records from NotificationRepository and hands the result
 * to a callback. loadPosts holds the first post aside unless isFilteredFirst is set, fetches seen
 * data for the given types and limit, and on a non-empty answer removes seen posts or moves them
 * to the end, logs a filtered_posts event, and puts the held post back at the front. On empty
 * data, error or failure the original list is returned with false.
 */
package app.feed2

import analytics.AnalyticsEventsTracker
import bundles.AnalyticsBundles
import app.analytics2.AnalyticsEventBuilder
import app.navigation.JobApplicantFragment
import callbacks.ResultCallback as ResponseCallback
import lokal.libraries.common.api.datamodels.categories.Category
import lokal.libraries.common.api.datamodels.posts.Post
import lokal.libraries.common.localDb.FeedSeenData
import repository.NotificationRepository
import javax.inject.Inject

class SwipeFeedLoader @Inject constructor(
    private val notificationRepository: NotificationRepository,
    private val analyticsEventTracker: AnalyticsEventsTracker
) {
    /**
     * removeSeenPost true drops seen posts; false keeps them but moves them to the end.
     */
    private fun filterSeenPosts(
        alreadyReadPostsBasedOnTypeList: List<FeedSeenData>?,
        unfilteredPosts: List<Post>?,
        removeSeenPost: Boolean
    ): List<Post> {
        return if (removeSeenPost)
            JobApplicantFragment.removeSeenPosts(
                alreadyReadPostsBasedOnTypeList as List<FeedSeenData>,
                unfilteredPosts as MutableList<Post>
            )
        else
            JobApplicantFragment.moveSeenPostsToEnd(
                unfilteredPosts as MutableList<Post>,
                alreadyReadPostsBasedOnTypeList as List<FeedSeenData>
            )
    }

    fun loadPosts(
        posts: List<Post>?,
        limit: Int,
        typeList: List<Int>,
        resetPrefs: Boolean,
        isFilteredFirst: Boolean,
        category: Category?,
        output: (List<Post>?, Boolean) -> Unit
    ) {
        // With isFilteredFirst false only the tail is filtered, for example from A, B, C only B
        // and C, and A is re-added at index 0 later; a null or empty list passes through as is.
        val unfilteredPosts = if (isFilteredFirst || posts.isNullOrEmpty()) posts else posts?.subList(1, posts.size)
        notificationRepository.fetchFeedSeenData(
            typeList,
            limit,
            object : ResponseCallback<List<FeedSeenData>> {
                override fun onSuccess(alreadyReadPostsBasedOnTypeList: List<FeedSeenData>?) {
                    if (!alreadyReadPostsBasedOnTypeList.isNullOrEmpty()) {
                        // resetPrefs picks between removing seen posts and moving them to the end.
                        val filteredPosts = filterSeenPosts(alreadyReadPostsBasedOnTypeList, unfilteredPosts, resetPrefs).toMutableList()
                        // The event bundle carries the English category name, or an empty string
                        // without a category, and the ids of at most five seen posts.
                        val analyticsEventBuilderGroupwise = AnalyticsEventBuilder()
                            .setCategoryNameEng(category?.englishName ?: "")
                        analyticsEventTracker.logEvent(
                            "filtered_posts",
                            category?.name,
                            "swipe_feed",
                            AnalyticsBundles.createBundle(
                                analyticsEventBuilderGroupwise,
                                JobApplicantFragment.getSeenPosts(alreadyReadPostsBasedOnTypeList, unfilteredPosts)
                                    .map { it.id }.toMutableList().take(5)
                            )
                        )
                        // Puts the held-out first post back on top, whatever filtering did to the
                        // rest.
                        if (!isFilteredFirst)
                            posts?.firstOrNull()?.let { filteredPosts.add(0, it) }
                        // true tells the caller filtering was applied; every other path hands back
                        // the original posts with false.
                        output(filteredPosts, true)
                    } else
                        output(posts, false)
                }

                // Errors and failures both fall back to the original list, first item included.
                override fun onError(message: String) {
                    output(posts, false)
                }

                override fun onFailure(message: String) {
                    output(posts, false)
                }
            }
        )
    }
}
