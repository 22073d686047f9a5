/*
 * Static setters that write dependencies straight into JobProfileFragment fields, with no null
 * checks and no required order; each call overwrites what was there.
 */
package app.inject;

import analytics.AnalyticsEventsTracker;
import profile.screenshot.ProfileEventHolder;

import app.jobs3.ABTestHelper;

public final class CandidateFragment_MembersInjector {
    public static void injectPresenter(JobProfileFragment profileFragment, ABTestHelper abTestHelper) {
        profileFragment.abTestHelper = abTestHelper;
    }

    public static void injectNavigator(JobProfileFragment profileFragment, AnalyticsEventsTracker analyticsEventsTracker) {
        profileFragment.analyticsEventsTracker = analyticsEventsTracker;
    }

    /**
     * The ProfileEventHolder goes into the field named jobScreenHelper.
     */
    public static void injectAnalytics(JobProfileFragment profileFragment, ProfileEventHolder profileEvents) {
        profileFragment.jobScreenHelper = profileEvents;
    }
}
