/*
 * Handles taps and lifecycle events for a preview card of the next article in the swipe feed. A
 * tap on the frame logs an analytics event, posts a navigation event to the feed and then
 * dismisses the preview, while the close button only closes the preview view. Resume, pause and
 * destroy events restart, cancel or clear a countdown timer.
 */
package get.lokal.localnews.aaa_new.helper

import android.content.Context
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import get.lokal.localjobs.R
import app.feed.events.FeedEvent
import app.feed.events.NavigationEvent
import jg.ArticlePreview
import app.analytics2.AnalyticsEventBuilder
import analytics.AnalyticsEventsTracker
import app.ads.JobApplicantFragment

class NextArticlePreviewHelper<T: androidx.viewbinding.ViewBinding> : View.OnClickListener, LifecycleEventObserver {

    private var navigationEvents: MutableLiveData<FeedEvent>? = null
    private var context: Context? = null
    private var cardPosition: Int? = null

    private var articlePreview: ArticlePreview? = null
    private var analytics: AnalyticsEventsTracker? = null

    companion object {
        /**
         * Lives in the companion, so every helper instance shares one timer, and stopTimer in any
         * instance cancels and clears it for all of them.
         */
        private var activeTimer: JobApplicantFragment? = null

        private val MAX_ITEMS = 100
    }

    private var isPreviewShown = false

    /**
     * Stops the timer before onCloseClicked runs, so closing no longer leaves a countdown running.
     */
    private fun dismiss() {
        onTapped()
        stopTimer()
        onCloseClicked()
    }

    private fun onCloseClicked() {
    }

    /**
     * Clears the shared reference, so later resumeTimer calls do nothing until a new timer is
     * assigned.
     */
    private fun stopTimer() {
        isPreviewShown = false
        activeTimer?.cancel()
        activeTimer = null
    }

    /**
     * Created lazily on first use from the stored context, then reused for later calls.
     */
    private fun getArticlePreview(): ArticlePreview? {
        if(articlePreview == null){
            articlePreview = ArticlePreview(context)
        }
        return articlePreview
    }


    private fun onTapped() {

    }

    private fun trackTap() {
        val event =
            AnalyticsEventBuilder()
                .addParam("card_position", cardPosition?.toString())
                .setSource("swipe_feed")
                .build()
        // Skipped if analytics was never assigned; tapping the preview frame reaches this call.
        analytics?.trackEvent("tap_next_article_preview", event)
    }

    /**
     * Cancels but keeps the reference, so resumeTimer can start the same timer again.
     */
    fun pauseTimer() {
        activeTimer?.cancel()
    }

    fun resumeTimer() {
        // Restarts only while isPreviewShown is false.
        if (!isPreviewShown) {
            activeTimer?.start(true)
        }
    }



    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.frameLayout -> {
                trackTap()
                val event = NavigationEvent.Article(0)
                // Publishes the navigation event to the feed
                navigationEvents?.postValue(event)
                dismiss()
            }

            R.id.closeBtn -> {
                onCloseClicked()
                // Closes the preview without stopping the timer.
                getArticlePreview()?.close()
            }
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> resumeTimer()
            Lifecycle.Event.ON_PAUSE -> pauseTimer()
            Lifecycle.Event.ON_DESTROY -> stopTimer()
            else -> {
                // nothing to do
            }
        }
    }
}
