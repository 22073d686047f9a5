package get.lokal.localnews.classifiedservice.jobs;

/** Injects dependencies into the given activity */
public interface JobSeekerPaymentsActivityInjector {
  /**
   * Fills the dependencies of the given payments activity.
   */
  void injectJobSeekerPaymentsActivity(JobSeekerPaymentsActivity activity);
}
