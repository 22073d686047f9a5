package lokal.libraries.common.viewmodel;

import androidx.lifecycle.ViewModel;

/**
 * Holds the binding and key for StartUpConfigViewModel; private constructors block instantiation.
 */
public final class StartUpConfigViewModel_HiltModules {
  private StartUpConfigViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(StartUpConfigViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      // Must stay equal to the fully qualified class name of StartUpConfigViewModel.
      return "lokal.libraries.common.viewmodel.StartUpConfigViewModel";
    }
  }
}
