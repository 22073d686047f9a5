/*
 * Static setters that each assign one injected dependency directly to a package-visible field of a
 * JobsSplashActivity instance. They are meant to be called after the instance exists and before it
 * uses those fields.
 */
package get.lokal.localnews.activities;

import deeplink.DeeplinkHelper;

import androidx.lifecycle.ViewModelProvider;

import app.network2.LokalApiRepository;


import app.tracking.TrackingClient;

public final class JobsSplashActivityMembersInjector {
  public static void injectViewModelFactory(final JobsSplashActivity instance,
      final ViewModelProvider.Factory networkState) {
    instance.networkState = networkState;
  }

  /**
   * Each method sets the field shown in its body, whatever its name says; here the DeeplinkHelper
   * goes into deeplinkManager.
   */
  public static void injectTracker(final JobsSplashActivity instance, final DeeplinkHelper deeplinkManager) {
    instance.deeplinkManager = deeplinkManager;
  }

  public static void injectRemoteConfig(final JobsSplashActivity instance, final LokalApiRepository uniqueIdRepository) {
    instance.uniqueIdRepository = uniqueIdRepository;
  }

  public static void injectSession(final JobsSplashActivity instance, final TrackingClient sessionHelper) {
    instance.sessionHelper = sessionHelper;
  }
}
