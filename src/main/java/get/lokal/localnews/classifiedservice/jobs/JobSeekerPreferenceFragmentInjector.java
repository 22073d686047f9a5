package get.lokal.localnews.classifiedservice.jobs;

/** Injects dependencies into the given fragment */
public interface JobSeekerPreferenceFragmentInjector {
  /**
   * Fills the dependencies of the given preference fragment.
   */
  void injectJobSeekerPreferenceFragment(JobSeekerPreferenceFragment fragment);
}
