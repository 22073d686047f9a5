/*
 * Declares a @ViewScoped Hilt subcomponent that carries only Hilt's own contracts and installs no
 * extra modules or injection methods.
 */
package get.lokal.localnews.aaa_new.application;

import dagger.Subcomponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.scopes.ViewScoped;
import dagger.hilt.internal.GeneratedComponent;

/**
 * The component of views that live inside a fragment.
 */
@ViewScoped
@Subcomponent
public abstract class ServiceComponentBase implements
        ViewWithFragmentComponent,
        GeneratedComponent{

    /**
     * Hilt's builder takes the View before build.
     */
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
}
