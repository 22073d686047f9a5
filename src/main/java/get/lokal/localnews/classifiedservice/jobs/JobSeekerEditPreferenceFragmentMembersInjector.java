/*
 * Static helpers that write an analytics tracker and an action helper straight into fields of
 * PromotedJobsFragment; each call sets one field and leaves the other untouched.
 */
package get.lokal.localnews.classifiedservice.jobs;

import analytics.AnalyticsEventsTracker;
import profile.screenshot.ClassifiedActionHelper;

public final class JobSeekerEditPreferenceFragmentMembersInjector {
  public static void injectAnalytics(PromotedJobsFragment instance, AnalyticsEventsTracker analytics) {
    instance.analytics = analytics;
  }

  public static void injectActionHandler(PromotedJobsFragment instance, ClassifiedActionHelper actionHandler) {
    instance.actionHandler = actionHandler;
  }
}
