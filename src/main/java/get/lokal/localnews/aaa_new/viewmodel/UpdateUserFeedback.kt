/*
 * Reports a post with the chosen feedback flow through the repository. Only when that call
 * succeeds with non-null data does it block the post in NotificationRepository and then, on the
 * main thread, pass the current feedback position to the callback.
 */
package get.lokal.localnews.aaa_new.viewmodel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import lokal.libraries.common.api.architecture.ApiCallStatus
import lokal.libraries.common.api.datamodels.posts.Post
import repository.NotificationRepository
import ui.report.ReportBottomSheetFragment

internal suspend fun updateUserFeedback(
    post: Post,
    model: SwipeFeedViewModel,
    feedbackFlow: ReportBottomSheetFragment.FeedbackFlow,
    callback: (position: Int) -> Unit
) {
    val response = model.repository.reportPost(post.id, feedbackFlow)

    if (response.status == ApiCallStatus.SUCCESS &&
        response.data != null
    ) {
        NotificationRepository.getInstance().blockPost(post.id)
        withContext(Dispatchers.Main) {
            notifyFeedbackPosition(callback, model)
        }
    }
}
