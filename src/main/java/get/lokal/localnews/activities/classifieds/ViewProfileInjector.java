/*
 * Contract for an object that can inject a ViewProfileActivity.
 */
package get.lokal.localnews.activities.classifieds;

public interface ViewProfileInjector {
  void injectViewProfile(ViewProfileActivity viewProfileActivity);
}
