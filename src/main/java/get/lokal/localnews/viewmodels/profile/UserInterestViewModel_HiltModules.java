/*
 * Declares the ViewModel binding for UserInterestViewModel and a key string equal to the class's
 * fully qualified name.
 */
package get.lokal.localnews.viewmodels.profile;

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
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

@OriginatingElement(topLevelClass = UserInterestViewModel.class)
public final class UserInterestViewModel_HiltModules {
  private UserInterestViewModel_HiltModules() {}

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @StringKey("get.lokal.localnews.viewmodels.profile.UserInterestViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(UserInterestViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "get.lokal.localnews.viewmodels.profile.UserInterestViewModel";
    }
  }
}
