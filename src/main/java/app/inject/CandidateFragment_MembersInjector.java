package app.inject;

import analytics.AnalyticsEventsTracker;
import events.ProfileEvents;
import lokal.feature.jobs.ui.fragment.profile.ProfileFragment;
import app.jobs3.ABTestHelper;

public final class CandidateFragment_MembersInjector {
    /**
     * Assigns the given helper to the fragment's abTestHelper field.
     */
    public static void injectPresenter(ProfileFragment profileFragment, ABTestHelper abTestHelper) {
        profileFragment.abTestHelper = abTestHelper;
    }

    /**
     * Assigns the given tracker to the fragment's analyticsEventsTracker field.
     */
    public static void injectNavigator(ProfileFragment profileFragment, AnalyticsEventsTracker analyticsEventsTracker) {
        profileFragment.analyticsEventsTracker = analyticsEventsTracker;
    }

    /**
     * Assigns the given events object to the fragment's profileEvents field.
     */
    public static void injectAnalytics(ProfileFragment profileFragment, ProfileEvents profileEvents) {
        profileFragment.profileEvents = profileEvents;
    }
}
