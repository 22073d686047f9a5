/*
 * Holds a context and an analytics tracker, and creates a Play Core ReviewManager lazily on first
 * use rather than at construction.
 */
package deeplink

import android.content.Context
import analytics.AnalyticsEventsTracker
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory

internal class AnalyticsManager(
    val context: Context,
    private val analyticsEventsTracker: AnalyticsEventsTracker
) {

    private val service: Lazy<ReviewManager> = lazy {
        ReviewManagerFactory.create(context)
    }

    companion object
}
