package get.lokal.localnews.classifiedservice.jobs;

/** Injects dependencies into the given fragment */
public interface JobSeekerNotificationFragmentInjector {
  /**
   * Fills the dependencies of the given notification fragment.
   */
  void injectJobSeekerNotificationFragment(JobSeekerNotificationFragment fragment);
}
