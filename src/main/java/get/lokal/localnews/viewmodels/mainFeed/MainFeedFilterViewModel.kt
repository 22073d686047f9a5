/*
 * Builds a read-state record from the given post fields and passes it to
 * FeedRepository.updateReadPost, so callers never construct the record themselves.
 */
package get.lokal.localnews.viewmodels.mainFeed

import androidx.lifecycle.ViewModel
import feed.FeedRepository
import readposts.BaseBottomSheetFragment

class MainFeedFilterViewModel(private val repository: FeedRepository) : ViewModel() {
    fun updateReadPostToDb(
        postId: Int,
        feedSource: Int,
        publishTimestamp: Long,
        isPostRead: Boolean,
        isReadSynced: Boolean
    ) {
        // A positional argument may follow named ones only if each named argument sits in its
        // declared position, so the five named values must keep this order for the trailing 1 to
        // compile.
        repository.updateReadPost(
            BaseBottomSheetFragment(
                postId = postId,
                feedSource = feedSource,
                publishTimestamp = publishTimestamp,
                isPostRead = isPostRead,
                isReadSynced = isReadSynced,
                1
            )
        )
    }
}
