package injection;

import qf.a_2;

import analytics.AnalyticsEventsTracker;

public final class BindingComponentMembersInjector implements a_2<BindingComponent> {
    /**
     * Assigns the tracker field directly; the field must be writable from this package.
     */
    public static void injectTracker(BindingComponent instance, AnalyticsEventsTracker tracker) {
        instance.tracker = tracker;
    }
}
