/*
 * Declares a Hilt subcomponent marked @ServiceScoped, so each scoped binding is created once per
 * service instance.
 */
package get.lokal.localnews.aaa_new.application;

import lokal.libraries.common.services.ServiceInjector;

import dagger.Subcomponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.scopes.ServiceScoped;
import dagger.hilt.internal.GeneratedComponent;

/**
 * The service component: it injects the services that ask for it.
 */
@ServiceScoped
@Subcomponent
public abstract class ApplicationComponentBase implements
        ServiceComponent,
        GeneratedComponent,
        ServiceInjector {

    /**
     * Hilt's builder receives the Service instance before build, making it injectable inside this
     * component.
     */
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
}
