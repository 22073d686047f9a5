/*
 * Declares the ViewModel binding for MainFeedFilterViewModel and a key string equal to the class's
 * fully qualified name.
 */
package get.lokal.localnews.viewmodels.mainFeed;

import androidx.lifecycle.ViewModel;

public final class MainFeedFilterViewModel_HiltModules {
  private MainFeedFilterViewModel_HiltModules() {}

  public abstract static class BindsModule {
    private BindsModule() {}

    public abstract ViewModel binds(MainFeedFilterViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {}

    public static String provide() {
      return "get.lokal.localnews.viewmodels.mainFeed.MainFeedFilterViewModel";
    }
  }
}
