/*
 * Static helper that writes the AnalyticsEventsTracker into the analyticsTracker field of
 * SearchJobsActivity, with no null check.
 */
package lokal.feature.jobs.ui.activity;

import analytics.AnalyticsEventsTracker;

public final class SearchJobsMembersInjector {
   public static void injectFactory(SearchJobsActivity instance, AnalyticsEventsTracker factory) {
      instance.analyticsEventsTracker = factory;
   }
}
