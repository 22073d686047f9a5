package get.lokal.localnews.aaa_new.application;

import dagger.Subcomponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.scopes.ViewModelScoped;
import dagger.hilt.internal.GeneratedComponent;

/**
 * The view-model component: it hands the map of view models to Hilt's view-model factory.
 */
@ViewModelScoped
@Subcomponent(modules = HiltWrapper_HiltViewModelFactory_ViewModelModule.class)
public abstract class ViewComponentBase implements
        ViewModelComponent,
        HiltViewModelFactory.ViewModelFactoriesEntryPoint,
        GeneratedComponent{

    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
}
