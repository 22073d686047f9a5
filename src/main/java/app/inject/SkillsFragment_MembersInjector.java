/*
 * One static setter that writes a tracker into a JobProfileCreationFragment's
 * analyticsEventsTracker field.
 */
package app.inject;

import analytics.AnalyticsEventsTracker;

public final class SkillsFragment_MembersInjector {
    public static void injectViewModelFactory(JobProfileCreationFragment skillsFragment, AnalyticsEventsTracker analyticsEventsTracker) {
        skillsFragment.analyticsEventsTracker = analyticsEventsTracker;
    }
}
