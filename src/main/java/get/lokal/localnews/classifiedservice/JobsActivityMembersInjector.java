/*
 * Static setters that each assign the given value directly to one matching JobsActivity field
 * (presenter, repository, config or navigator), overwriting whatever it held. Those fields must be
 * reachable from this package.
 */
package get.lokal.localnews.classifiedservice;

import membersinjection.InstanceInjector;

import navigation.Navigator;

import presentation.ActivityPresenter;

import app.network2.LokalApiRepository;

public final class JobsActivityMembersInjector implements InstanceInjector<JobsActivity> {

  public static void injectPresenter(JobsActivity instance, ActivityPresenter presenter) {
    instance.presenter=presenter;
  }

  public static void injectRepository(JobsActivity instance,LokalApiRepository repository) {
    instance.repository=repository;
  }

  public static void injectConfig(JobsActivity instance,configuration.AppConfig config) {
    instance.config=config;
  }

  public static void injectNavigator(JobsActivity instance,Navigator navigator) {
    instance.navigator=navigator;
  }
  
}
