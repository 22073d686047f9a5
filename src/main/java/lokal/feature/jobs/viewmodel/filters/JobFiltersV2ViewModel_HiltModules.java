/*
 * Registers JobFiltersV2ViewModel with Hilt's ViewModel factory through two class-keyed entries.
 * The activity-retained key set lets the factory recognise the class before any ViewModelComponent
 * exists. The ViewModelComponent map then yields the view model with its dependencies supplied.
 */
package lokal.feature.jobs.viewmodel.filters;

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
 * Holds the binding and key for JobFiltersV2ViewModel; neither nested class can be instantiated.
 */
@OriginatingElement(topLevelClass = JobFiltersV2ViewModel.class)
public final class JobFiltersV2ViewModel_HiltModules {
  private JobFiltersV2ViewModel_HiltModules() {
  }

  /**
   * Installed in ViewModelComponent, so each created view model gets its own component and
   * injection.
   */
  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(JobFiltersV2ViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(JobFiltersV2ViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(JobFiltersV2ViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Membership in the key set matters, not the boolean.
      return true;
    }
  }
}
