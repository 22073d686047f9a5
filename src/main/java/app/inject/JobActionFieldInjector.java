/*
 * Assigns the analytics tracker directly to JobActionFragment's field, so that field must be
 * visible from this package.
 */
package app.inject;

import lokal.feature.jobs.ui.fragment.profile.JobActionFragment;
import analytics.AnalyticsEventsTracker;

public final class JobActionFieldInjector {

  public static void injectAnalyticsEventsTracker(JobActionFragment instance, AnalyticsEventsTracker analyticsEventsTracker){
    instance.analyticsEventsTracker = analyticsEventsTracker;
  }
}
