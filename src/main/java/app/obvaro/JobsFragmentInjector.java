package app.obvaro;

/**
 * The generated component is cast to this interface to inject the jobs home tabs.
 */
public interface JobsFragmentInjector {
  void inject(JobsOnboardingFragment injected);

  void inject(AppSettingFragment injected);
}
