package lokal.libraries.common.viewmodel;

import androidx.lifecycle.ViewModel;

/**
 * Holds the binding and key for ServerDowntimeViewModel; private constructors block instantiation.
 */
public final class ServerDowntimeViewModel_HiltModules {
  private ServerDowntimeViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(ServerDowntimeViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      // Must stay equal to the fully qualified class name of ServerDowntimeViewModel.
      return "lokal.libraries.common.viewmodel.ServerDowntimeViewModel";
    }
  }
}
