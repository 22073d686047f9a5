package app.hilt.fragment;

import inject.MembersInjector;
import analytics.AnalyticsEventsTracker;

public final class MembersInjectorX implements MembersInjector<FragmentTargetV> {
    /**
     * Assigns the field directly, so it must stay visible to this package. A null tracker is
     * stored as given.
     */
    public static void injectField(FragmentTargetV instance, AnalyticsEventsTracker analyticsEventsTracker) {
        instance.analyticsEventsTracker = analyticsEventsTracker;
    }
}
