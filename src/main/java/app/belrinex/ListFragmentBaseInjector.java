/*
 * Declares one inject method that receives a ListFragmentBase to populate.
 */
package app.belrinex;

public interface ListFragmentBaseInjector {
  void inject(ListFragmentBase injected);
}
