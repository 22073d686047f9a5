/*
 * Reports a successful job-card share to analytics. Two seconds later, it pushes an incremented
 * share count into the fragment's list adapter. onSuccess builds the event bundle from the
 * constructor values, tracks it through the fragment, then schedules refreshShareCount on the main
 * looper. onError and onFailure only write a log line.
 */
package get.lokal.localnews.classifiedservice.jobs

import android.os.Bundle
import android.os.Handler
import android.os.Looper

import app.analytics2.AnalyticsEventBuilder
import callbacks.ResultCallback
import logging.DebugLogger
import app.ads.loading.SubPositionStateWithPosition

import lokal.libraries.common.api.datamodels.classifieds.Classified

/**
 * Callback for handling share updates for article
 */
class ShareUpdateCallback(
    private val classified: Classified,
    private val position: Int,
    private val isWhatsApp: Boolean,
    private val fragment: JobSeekerNotificationFragment,
    private val subPosition: Int
) : ResultCallback<String> {
    
    override fun onSuccess(result: String?) {
        DebugLogger.log("MyJobFragment, onSuccess: updateShare for article")
        
        val bundle: Bundle = AnalyticsEventBuilder()
            .setClassifiedId(classified.id.toString())
            .setPositionCard(position.toString())
            .setTypeCard("job_card")
            .setShareChannel(if (isWhatsApp) "whatsapp" else "social")
            .setMediaType(if (classified.type == 1008) "no_media" else "image")
            .bundle
        
        fragment.analyticsEventsTracker.track("share", bundle)
    
        // Refresh share count after 2 seconds
        val mainHandler = Handler(Looper.getMainLooper())
        // Posting to the main looper runs the adapter update on the UI thread, whichever thread
        // onSuccess was called on. The delay is fixed at 2000 ms.
        mainHandler.postDelayed({
            refreshShareCount(isWhatsApp, classified, subPosition, fragment, position)
        }, 2000L)
    }
    
    override fun onError(value: String) {
        DebugLogger.log("MyJobFragment, onError : $value")
    }
    
    override fun onFailure(message: String) {
        DebugLogger.log("MyJobFragment, onFailure : $message")
    }
    
    companion object {
        /**
         * Refresh share count in adapter
         */
        private fun refreshShareCount(
            isWhatsApp: Boolean,
            classified: Classified,
            subPosition: Int,
            fragment: JobSeekerNotificationFragment,
            position: Int
        ) {
            // The count comes from the classified as it was captured, so the shown value is that
            // count plus one. For example, shares of 4 becomes 5 after a WhatsApp share, while any
            // other share bumps fbShares instead.
            val shareCount = if (isWhatsApp) {
                classified.shares
            } else {
                classified.fbShares
            }
            
            val state = SubPositionStateWithPosition(
                isWhatsApp,
                shareCount + 1,
                subPosition
            )
            
            // The position is checked first, so a row that went away during the delay is skipped.
            // The state goes to notifyItemChanged as a payload rather than as a plain change.
            if (fragment.jobAdapter?.isValidIndex(position) == true) {
                fragment.jobAdapter?.notifyItemChanged(position, state)
            }
        }
    }
}
