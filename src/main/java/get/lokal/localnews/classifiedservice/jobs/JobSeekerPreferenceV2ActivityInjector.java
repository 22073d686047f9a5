package get.lokal.localnews.classifiedservice.jobs;

/** Injects dependencies into the given activity */
public interface JobSeekerPreferenceV2ActivityInjector {
  /**
   * Fills the dependencies of the given V2 preference activity.
   */
  void injectJobSeekerPreferenceV2Activity(JobSeekerPreferenceV2Activity activity);
}
