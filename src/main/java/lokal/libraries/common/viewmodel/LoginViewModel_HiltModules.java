package lokal.libraries.common.viewmodel;

import androidx.lifecycle.ViewModel;

/**
 * Holds the binding and key for LoginViewModel; private constructors block instantiation.
 */
public final class LoginViewModel_HiltModules {
  private LoginViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(LoginViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      // Must stay equal to the fully qualified class name of LoginViewModel.
      return "lokal.libraries.common.viewmodel.LoginViewModel";
    }
  }
}
