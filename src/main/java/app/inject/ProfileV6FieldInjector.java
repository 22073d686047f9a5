/*
 * Three static setters fill a JobProfileFormFragment's analytics tracker, A/B test helper and
 * event holder; the event holder is stored in the field named jobScreenHelper. Each assigns one
 * reference unchecked, so they can run in any order.
 */
package app.inject;

import profile.screenshot.ProfileEventHolder;
import analytics.AnalyticsEventsTracker;
import app.jobs3.ABTestHelper;

public final class ProfileV6FieldInjector {

  public static void injectAnalyticsEventsTracker(JobProfileFormFragment instance, AnalyticsEventsTracker analyticsEventsTracker){
    instance.analyticsEventsTracker = analyticsEventsTracker;
  }

  public static void injectAbTestHelper(JobProfileFormFragment instance, ABTestHelper abTestHelper){
    instance.abTestHelper = abTestHelper;
  }

  public static void injectProfileEventHolder(JobProfileFormFragment instance, ProfileEventHolder profileEventHolder){
    instance.jobScreenHelper = profileEventHolder;
  }
}
