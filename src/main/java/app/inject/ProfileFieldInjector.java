/*
 * Static setters write the shared-preferences helper, the A/B test helper and the analytics
 * tracker straight into a MandatoryProfileFragment. Each sets one field with no checks, so the
 * order of calls does not matter and a null argument is stored as is.
 */
package app.inject;

import lokal.feature.jobs.ui.fragment.profile.MandatoryProfileFragment;
import analytics.AnalyticsEventsTracker;
import app.jobs3.ABTestHelper;
import app.jobs3.JobsSharedPrefHelper;

public final class ProfileFieldInjector {

  public static void injectSharedPrefHelper(MandatoryProfileFragment instance, JobsSharedPrefHelper sharedPrefHelper){
      instance.sharedPrefHelper = sharedPrefHelper;
  }

  public static void injectAbTestHelper(MandatoryProfileFragment instance, ABTestHelper abTestHelper) {
    instance.abTestHelper = abTestHelper;
  }
  public static void injectAnalyticsEventsTracker(MandatoryProfileFragment instance,
      AnalyticsEventsTracker analyticsEventsTracker){
    instance.analyticsEventsTracker = analyticsEventsTracker;
  }
}
