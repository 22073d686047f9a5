/*
 * View model holding an analytics events tracker, with no behaviour of its own.
 */
package get.lokal.localnews.homeFeed

import androidx.lifecycle.ViewModel
import analytics.AnalyticsEventsTracker

class AnalyticsViewModel(private val analyticsEventsTracker: AnalyticsEventsTracker) : ViewModel() {

}
