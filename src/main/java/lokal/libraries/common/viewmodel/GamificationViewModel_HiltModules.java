package lokal.libraries.common.viewmodel;

import androidx.lifecycle.ViewModel;

/**
 * Holds the binding and key for GamificationViewModel; private constructors block instantiation.
 */
public final class GamificationViewModel_HiltModules {
  private GamificationViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(GamificationViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      // Must stay equal to the fully qualified class name of GamificationViewModel.
      return "lokal.libraries.common.viewmodel.GamificationViewModel";
    }
  }
}
