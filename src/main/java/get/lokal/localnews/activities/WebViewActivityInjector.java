/*
 * Declares the component method that fills a WebViewActivity's injected fields.
 */
package get.lokal.localnews.activities;

public interface WebViewActivityInjector {
  void inject(final WebViewActivity mainActivity);
}
