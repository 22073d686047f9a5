package app.analytics

import analytics.AnalyticsEventsTracker
import android.os.Bundle
import lokal.libraries.common.viewmodel.DelegateFeature

/** The jobs feed cards' analytics, handed to their delegates through DelegateFeatureManager. */
class JobAnalyticsTracker(private val tracker: AnalyticsEventsTracker) : DelegateFeature {
    fun trackView(eventName: String, bundle: Bundle) = tracker.logScreenView(eventName, bundle)

    fun trackTap(eventName: String, bundle: Bundle) = tracker.trackTapEvent(eventName, bundle)
}
