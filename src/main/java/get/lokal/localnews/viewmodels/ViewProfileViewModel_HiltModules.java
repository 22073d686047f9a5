/*
 * Holds the binding of ViewProfileViewModel as a ViewModel, along with its key, which is the
 * class's fully qualified name.
 */
package get.lokal.localnews.viewmodels;

import androidx.lifecycle.ViewModel;

public final class ViewProfileViewModel_HiltModules {
  private ViewProfileViewModel_HiltModules() {}

  public abstract static class BindsModule {
    private BindsModule() {}

    public abstract ViewModel binds(ViewProfileViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {}

    public static String provide() {
      return "get.lokal.localnews.viewmodels.ViewProfileViewModel";
    }
  }
}
