package injection;

import qf.a_2;

import analytics.AnalyticsEventsTracker;

public final class SheetComponentMembersInjector implements a_2<SheetComponent> {
    /**
     * Assigns the tracker field directly; the field must be writable from this package.
     */
    public static void injectTracker(SheetComponent instance, AnalyticsEventsTracker tracker) {
        instance.tracker = tracker;
    }
}
