package lokal.libraries.common.viewmodel;

import androidx.lifecycle.ViewModel;

/**
 * Holds the binding and key for LocationBifurcationViewModel; private constructors block
 * instantiation.
 */
public final class LocationBifurcationViewModel_HiltModules {
  private LocationBifurcationViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(LocationBifurcationViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      // Must stay equal to the fully qualified class name of LocationBifurcationViewModel.
      return "lokal.libraries.common.viewmodel.LocationBifurcationViewModel";
    }
  }
}
