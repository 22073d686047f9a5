/*
 * Wires JobsAppMenuViewModel into Hilt's view model factory by class key. BindsModule, installed
 * in ViewModelComponent, places the injected instance in the @HiltViewModelMap map, while
 * KeyModule, installed in ActivityRetainedComponent, records the class in the key set checked
 * before the factory hands out a Hilt-created view model.
 */
package get.lokal.localnews.aaa_new.viewmodel.jobs;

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
 * Holds the binding and key for JobsAppMenuViewModel; neither nested class can be instantiated.
 */
@OriginatingElement(topLevelClass = JobsAppMenuViewModel.class)
public final class JobsAppMenuViewModel_HiltModules {
  private JobsAppMenuViewModel_HiltModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(JobsAppMenuViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(JobsAppMenuViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(JobsAppMenuViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
