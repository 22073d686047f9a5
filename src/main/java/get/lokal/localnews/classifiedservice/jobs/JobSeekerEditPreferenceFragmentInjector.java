package get.lokal.localnews.classifiedservice.jobs;

/** Injects dependencies into the given fragment */
public interface JobSeekerEditPreferenceFragmentInjector {
  /**
   * Called once per fragment instance to fill its dependencies.
   */
  void injectPromotedJobsFragment(PromotedJobsFragment fragment);
}
