package app.inject;

import analytics.AnalyticsEventsTracker;
import profile.screenshot.ProfileEventHolder;
import app.jobs3.ABTestHelper;

public final class ExperienceFragment_MembersInjector {
    /**
     * Stores the helper in the fragment's abTestHelper field.
     */
    public static void injectPresenter(ProfileV1Fragment profileV1Fragment, ABTestHelper abTestHelper) {
        profileV1Fragment.abTestHelper = abTestHelper;
    }

    /**
     * Stores the tracker in the fragment's analyticsEventsTracker field.
     */
    public static void injectNavigator(ProfileV1Fragment profileV1Fragment, AnalyticsEventsTracker analyticsEventsTracker) {
        profileV1Fragment.analyticsEventsTracker = analyticsEventsTracker;
    }

    /**
     * Stores the holder in the fragment's profileEventHolder field.
     */
    public static void injectAnalytics(ProfileV1Fragment profileV1Fragment, ProfileEventHolder profileEventHolder) {
        profileV1Fragment.profileEventHolder = profileEventHolder;
    }
}
