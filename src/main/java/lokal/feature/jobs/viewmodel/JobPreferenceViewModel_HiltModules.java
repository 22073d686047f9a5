/*
 * Registers JobPreferenceViewModel with Hilt's ViewModel factory. One lazy class key ties the two
 * modules together. The activity-retained key set tells the factory the class is injectable, and
 * the ViewModelComponent map hands back the instance Dagger built.
 */
package lokal.feature.jobs.viewmodel;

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
 * Holds the binding and key for JobPreferenceViewModel; neither nested class can be instantiated.
 */
@OriginatingElement(topLevelClass = JobPreferenceViewModel.class)
public final class JobPreferenceViewModel_HiltModules {
  private JobPreferenceViewModel_HiltModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(JobPreferenceViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(JobPreferenceViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The provider is static, so Dagger calls it without ever instantiating KeyModule.
     */
    @Provides
    @IntoMap
    @LazyClassKey(JobPreferenceViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Only the key's presence is checked, and the boolean has no other use.
      return true;
    }
  }
}
