/*
 * Static helper that writes the AnalyticsEventsTracker directly into the analyticsEventsTracker
 * field of JalveNiaV2Activity, with no null check.
 */
package lokal.feature.jobs.ui.activity;

import injection.MembersInjector;
import analytics.AnalyticsEventsTracker;

public final class JalveNiaV2ActivityMembersInjector implements MembersInjector<JalveNiaV2Activity> {
    public static void injectFactory(JalveNiaV2Activity instance, AnalyticsEventsTracker factory) {
        instance.analyticsEventsTracker = factory;
    }
}
