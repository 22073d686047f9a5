package app.inject;

import analytics.AnalyticsEventsTracker;

/**
 * Static setters that assign injected fields on EducationFragment directly.
 */
public final class EducationFieldInjector {

  /**
   * Plain field write; a null tracker is stored as given.
   */
  public static void injectFragmentField(EducationFragment instance, AnalyticsEventsTracker analyticsEventsTracker){
    instance.analyticsEventsTracker = analyticsEventsTracker;
  }
}
