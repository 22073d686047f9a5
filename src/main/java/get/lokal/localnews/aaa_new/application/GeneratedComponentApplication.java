/*
 * Creates the app's Dagger component lazily, with this Application as its context module, and
 * injects LokalApplication's fields from it before the superclass's onCreate runs. The injected
 * flag limits that injection to a single pass.
 */
package get.lokal.localnews.aaa_new.application;

import app.util.Casts;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;

import app.env.EnvApplication;

import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;

abstract class GeneratedComponentApplication extends EnvApplication implements GeneratedComponentManager {

    private boolean injected = false;

    /**
     * The manager runs this supplier only when the component is first requested and keeps the
     * result, so every generatedComponent() call returns that same component.
     */
    private final ApplicationComponentManager componentManager =
            new ApplicationComponentManager(
                    new ComponentSupplier() {
                        @Override
                        public Object get() {
                            return DaggerApplicationComponent.builder()
                                    .applicationContextModule(new ApplicationContextModule(GeneratedComponentApplication.this))
                                    .build();
                        }
                    });

    public final ApplicationComponentManager getComponentManager() {
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    // Injects the application's fields once, before the rest of onCreate runs
    protected void injectIfNeeded() {
        if (!injected) {
            injected = true;
            ((ApplicationInjector) generatedComponent()).inject(((LokalApplication) Casts.unsafeCast(this)));
        }
    }

    @Override
    public void onCreate() {
        // Injection comes first so that LokalApplication.onCreate, which calls this before using
        // its injected fields, finds them already set.
        injectIfNeeded();
        super.onCreate();
    }
}
