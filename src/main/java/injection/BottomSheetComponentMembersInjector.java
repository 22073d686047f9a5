package injection;

import qf.a_2;

import analytics.AnalyticsEventsTracker;

public final class BottomSheetComponentMembersInjector implements a_2<BottomSheetComponent> {
    /**
     * Assigns the tracker field directly; the field must be writable from this package.
     */
    public static void injectTracker(BottomSheetComponent instance, AnalyticsEventsTracker tracker) {
        instance.tracker = tracker;
    }
}
