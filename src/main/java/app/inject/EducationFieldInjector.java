package app.inject;

import analytics.AnalyticsEventsTracker;

/**
 * Static setters that assign injected fields on AddRoleFragment directly.
 */
public final class EducationFieldInjector {

  /**
   * Plain field write; a null tracker is stored as given.
   */
  public static void injectFragmentField(AddRoleFragment instance, AnalyticsEventsTracker analyticsEventsTracker){
    instance.analyticsEventsTracker = analyticsEventsTracker;
  }
}
