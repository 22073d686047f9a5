/*
 * Injection contract for a BaseScreenFragment, called by HiltBottomSheetFragment.inject.
 */
package app.talrara;

public interface ActivityInjector {
  void inject(BaseScreenFragment baseScreenFragment);
}
