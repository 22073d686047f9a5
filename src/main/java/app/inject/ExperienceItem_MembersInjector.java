package app.inject;

import analytics.AnalyticsEventsTracker;

public final class ExperienceItem_MembersInjector implements qf.a_2<ExperienceItem> {
    /**
     * Writes the given tracker directly into the item's analyticsEventsTracker field.
     */
    public static void injectNavigator(ExperienceItem experienceItem, AnalyticsEventsTracker analyticsEventsTracker) {
        experienceItem.analyticsEventsTracker = analyticsEventsTracker;
    }
}
