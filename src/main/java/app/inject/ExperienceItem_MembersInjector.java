/*
 * One static setter that overwrites a RoleSelectionFragment's analyticsEventsTracker field with
 * the given tracker, unchecked.
 */
package app.inject;

import analytics.AnalyticsEventsTracker;

public final class ExperienceItem_MembersInjector {
    public static void injectNavigator(RoleSelectionFragment experienceItem, AnalyticsEventsTracker analyticsEventsTracker) {
        experienceItem.analyticsEventsTracker = analyticsEventsTracker;
    }
}
