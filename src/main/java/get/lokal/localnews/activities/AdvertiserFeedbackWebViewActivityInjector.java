/*
 * Declares the component method that fills an AdvertiserFeedbackWebViewActivity's injected fields.
 */
package get.lokal.localnews.activities;

public interface AdvertiserFeedbackWebViewActivityInjector {
  void inject(final AdvertiserFeedbackWebViewActivity mainActivity);
}
