/*
 * Analytics builder callback that leaves the AnalyticsEventBuilder untouched and adds no fields.
 */
package profile.screenshot

import app.analytics2.AnalyticsEventBuilder

object BundleAcceptor : Function1<AnalyticsEventBuilder, Unit> {
    override fun invoke(p1: AnalyticsEventBuilder) {
    }
}
