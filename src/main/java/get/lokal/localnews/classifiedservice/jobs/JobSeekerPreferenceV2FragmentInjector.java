package get.lokal.localnews.classifiedservice.jobs;

/** Injects dependencies into the given fragment */
public interface JobSeekerPreferenceV2FragmentInjector {
  /**
   * Fills the dependencies of the given V2 preference fragment.
   */
  void injectJobSeekerPreferenceV2Fragment(JobSeekerPreferenceV2Fragment fragment);
}
