/*
 * Reacts to a submitted report by showing the toast layout, removing the item at index from the
 * fragment's adapter and notifying the swipe view model.
 */
package app.ui

import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView
import app.ads.loading.ActionEvent
import app.binding3.ReportToastLayoutBinding
import app.media.DebugLog
import get.lokal.localjobs.R

class ReportSubmitHandler(
    private val event: ActionEvent,
    private val fragment: NewsFragment
) : (Int) -> Unit {
    override operator fun invoke(index: Int) {
        // The guard tests the event's position, not index; a NO_POSITION event skips every step.
        if (event.position != RecyclerView.NO_POSITION) {
            val text = fragment.getString(R.string.report_toast_text)
            val binding = ReportToastLayoutBinding.inflate(LayoutInflater.from(fragment.context))
            binding.toastBody.text = text
            DebugLog.showViewToast(fragment.context, text, binding.root)
            // When the adapter is null, only the removal is skipped.
            NewsFragment.getAdapter(fragment)?.removeItemAt(index)
            NewsFragment.getSwipeViewModel(fragment).trackThankYouCardViewed()
        }
    }
}
