/*
 * Injects a JobPreferenceFragment's dependencies into the given instance.
 */
package app.belrinex;

public interface JobPreferenceFragmentInjector {
  void inject(JobPreferenceFragment injected);
}
