/*
 * Registers StartUpConfigViewModel with Hilt's view-model lookup through two Dagger modules.
 * BindsModule, installed in ViewModelComponent, binds the view model into the HiltViewModelMap
 * keyed by its class. KeyModule, installed in ActivityRetainedComponent, contributes the same
 * class key to the key set.
 */
package lokal.libraries.common.viewmodel;

import androidx.lifecycle.ViewModel;
import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@OriginatingElement(topLevelClass = StartUpConfigViewModel.class)
public final class StartUpConfigViewModel_HiltModules {
  /**
   * Private constructor; the outer class only holds the nested modules.
   */
  private StartUpConfigViewModel_HiltModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(StartUpConfigViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(StartUpConfigViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(StartUpConfigViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The true value carries no data; only the presence of the class key in the set matters.
      return true;
    }
  }
}
