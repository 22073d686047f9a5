/*
 * Declares the ViewModel binding for UserInterestViewModel and a key string equal to the class's
 * fully qualified name.
 */
package get.lokal.localnews.viewmodels.profile;

import androidx.lifecycle.ViewModel;

public final class UserInterestViewModel_HiltModules {
  private UserInterestViewModel_HiltModules() {}

  public abstract static class BindsModule {
    private BindsModule() {}

    public abstract ViewModel binds(UserInterestViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {}

    public static String provide() {
      return "get.lokal.localnews.viewmodels.profile.UserInterestViewModel";
    }
  }
}
