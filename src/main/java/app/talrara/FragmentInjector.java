/*
 * Injection contract for a ProfileFragment, called once by HiltFragment.inject.
 */
package app.talrara;

public interface FragmentInjector {
  void inject(CreativeFragment profileFragment);
}
