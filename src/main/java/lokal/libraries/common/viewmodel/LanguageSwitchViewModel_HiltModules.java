package lokal.libraries.common.viewmodel;

import androidx.lifecycle.ViewModel;

/**
 * Holds the binding and key for LanguageSwitchViewModel; private constructors block instantiation.
 */
public final class LanguageSwitchViewModel_HiltModules {
  private LanguageSwitchViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(LanguageSwitchViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      // Must stay equal to the fully qualified class name of LanguageSwitchViewModel.
      return "lokal.libraries.common.viewmodel.LanguageSwitchViewModel";
    }
  }
}
