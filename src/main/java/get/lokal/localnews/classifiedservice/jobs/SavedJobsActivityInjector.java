package get.lokal.localnews.classifiedservice.jobs;

/** Injects dependencies into the given activity */
public interface SavedJobsActivityInjector {
  /**
   * Fills the dependencies of the given saved jobs activity.
   */
  void injectSavedJobsActivity(SavedJobsActivity activity);
}
