/*
 * Static helpers that assign three dependencies to JobSeekerNotificationFragment fields, one per
 * call; the field names differ from the parameter names, so the action helper lands in
 * jobDelegateHelper and the API repository in lokalRetrofitClient.
 */
package get.lokal.localnews.classifiedservice.jobs;

import analytics.AnalyticsEventsTracker;
import profile.screenshot.ClassifiedActionHelper;
import app.network2.LokalApiRepository;

public final class JobSeekerNotificationFragmentMembersInjector {
  public static void injectAnalytics(JobSeekerNotificationFragment instance, AnalyticsEventsTracker analytics) {
    instance.analyticsEventsTracker = analytics;
  }

  public static void injectActionHandler(JobSeekerNotificationFragment instance, ClassifiedActionHelper actionHandler) {
    instance.jobDelegateHelper = actionHandler;
  }

  public static void injectApiRepository(JobSeekerNotificationFragment instance, LokalApiRepository apiRepository) {
    instance.lokalRetrofitClient = apiRepository;
  }
}
