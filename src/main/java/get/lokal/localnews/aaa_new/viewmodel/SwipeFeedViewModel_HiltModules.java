/*
 * Makes SwipeFeedViewModel available from Hilt's view model factory. BindsModule, in
 * ViewModelComponent, contributes the injected instance to the @HiltViewModelMap map under its
 * class key. KeyModule, in ActivityRetainedComponent, adds the same class key to the key set that
 * the factory consults to decide the view model comes from Hilt.
 */
package get.lokal.localnews.aaa_new.viewmodel;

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

/**
 * Holds the binding and key for SwipeFeedViewModel; neither nested class can be instantiated.
 */
@OriginatingElement(topLevelClass = SwipeFeedViewModel.class)
public final class SwipeFeedViewModel_HiltModules {
  private SwipeFeedViewModel_HiltModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(SwipeFeedViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(SwipeFeedViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Only the entry's key matters to the key set; the true value carries no meaning.
     */
    @Provides
    @IntoMap
    @LazyClassKey(SwipeFeedViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
