/*
 * Static helper that writes the AnalyticsEventsTracker directly into the analyticsEventsTracker
 * field of JalveNiaV2Activity, with no null check.
 */
package lokal.feature.jobs.ui.activity;

import analytics.AnalyticsEventsTracker;

public final class JobFiltersV2ActivityMembersInjector {
    public static void injectFactory(JalveNiaV2Activity instance, AnalyticsEventsTracker factory) {
        instance.analyticsEventsTracker = factory;
    }
}
