/*
 * Injects a JobPreferencePersonalFragment's dependencies into the given instance.
 */
package app.belrinex;

public interface JobPreferencePersonalFragmentInjector {
  void inject(JobPreferencePersonalFragment injected);
}
