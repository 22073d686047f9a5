/*
 * Static setters that assign the given dependencies directly to JobProfileFragment fields and
 * overwrite any earlier value without checks.
 */
package app.inject;

import analytics.AnalyticsEventsTracker;
import profile.screenshot.ProfileEventHolder;
import app.jobs3.ABTestHelper;

public final class ExperienceFragment_MembersInjector {
    /**
     * These are plain field writes, so the caller decides when and how often they run.
     */
    public static void injectPresenter(JobProfileFragment profileV1Fragment, ABTestHelper abTestHelper) {
        profileV1Fragment.abTestHelper = abTestHelper;
    }

    public static void injectNavigator(JobProfileFragment profileV1Fragment, AnalyticsEventsTracker analyticsEventsTracker) {
        profileV1Fragment.analyticsEventsTracker = analyticsEventsTracker;
    }

    /**
     * Stores the ProfileEventHolder in the field named jobScreenHelper.
     */
    public static void injectAnalytics(JobProfileFragment profileV1Fragment, ProfileEventHolder profileEventHolder) {
        profileV1Fragment.jobScreenHelper = profileEventHolder;
    }
}
