/*
 * Static setters assign a JobProfileFragment2's fields one by one; the profile event holder goes
 * into the field named jobScreenHelper. Each method is independent and performs no checks, so any
 * order works.
 */
package app.inject;

import analytics.AnalyticsEventsTracker;
import profile.screenshot.ProfileEventHolder;
import app.jobs3.ABTestHelper;

public final class ProfileV3FieldInjector {

  public static void injectProfileEventHolder(JobProfileFragment2 instance,
       ProfileEventHolder profileEventHolder){
    instance.jobScreenHelper = profileEventHolder;
  }

  public static void injectAbTestHelper(JobProfileFragment2 instance,
      ABTestHelper abTestHelper) {
    instance.abTestHelper = abTestHelper;
  }
  public static void injectAnalyticsEventsTracker(JobProfileFragment2 instance,
       AnalyticsEventsTracker analyticsEventsTracker) {
    instance.analyticsEventsTracker = analyticsEventsTracker;
  }
}
