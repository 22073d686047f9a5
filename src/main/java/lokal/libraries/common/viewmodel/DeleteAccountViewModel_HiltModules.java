package lokal.libraries.common.viewmodel;

import androidx.lifecycle.ViewModel;

/**
 * Holds the binding and key for DeleteAccountViewModel; neither nested class can be instantiated.
 */
public final class DeleteAccountViewModel_HiltModules {
  private DeleteAccountViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(DeleteAccountViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      // Key string equals the fully qualified class name; renaming or moving the class requires
      // updating it.
      return "lokal.libraries.common.viewmodel.DeleteAccountViewModel";
    }
  }
}
