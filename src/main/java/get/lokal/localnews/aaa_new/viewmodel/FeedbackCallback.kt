/*
 * Passes the view model's current feedback item position to a callback, or -1 when there is no
 * such item.
 */
package get.lokal.localnews.aaa_new.viewmodel

internal fun notifyFeedbackPosition(callback: (position: Int) -> Unit, model: SwipeFeedViewModel) {
    val feedbackItem = model.currentFeedbackItem()
    callback.invoke(feedbackItem?.position ?: -1)
}
