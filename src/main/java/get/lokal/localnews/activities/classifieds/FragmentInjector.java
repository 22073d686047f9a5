/*
 * Contract for an object that can inject a JobCallFeedbackDialog.
 */
package get.lokal.localnews.activities.classifieds;

public interface FragmentInjector {
  void injectFragment(JobCallFeedbackDialog fragment);
}
