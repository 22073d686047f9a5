package profile.screenshot

import app.analytics2.AnalyticsEventBuilder

object BundleAcceptorC : Function1<AnalyticsEventBuilder, Unit> {
    override fun invoke(p1: AnalyticsEventBuilder) {
    }
}
