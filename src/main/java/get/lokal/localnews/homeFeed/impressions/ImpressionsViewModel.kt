/*
 * View model wrapping an ImpressionTracker, with a private visibility flag that starts false.
 */
package get.lokal.localnews.homeFeed.impressions

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import app.feed2.ImpressionTracker

class ImpressionsViewModel(private val impressionTracker: ImpressionTracker) : ViewModel() {
    private val visibleState = MutableStateFlow(false)

}
