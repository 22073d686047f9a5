/*
 * Lets a service have its members injected through a Hilt ServiceComponentManager. onCreate
 * injects before the base onCreate runs, so subclasses find their fields already set. The manager
 * is created once, on first use, through a volatile field and a private lock. injectService runs
 * at most once per instance and casts the generated component to ServiceInjector.
 */
package lokal.libraries.common.services;

import app.util.Casts;
import app.util.ObjectSupplier;

import dagger.hilt.android.internal.managers.ServiceComponentManager;

/**
 * Base service whose members are injected through a Hilt service component when it is created.
 */
abstract class InjectableService extends BaseService implements ObjectSupplier {
    private volatile ServiceComponentManager componentManager;

    private final Object lock = new Object();

    private boolean injected = false;

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }


    public final ServiceComponentManager getComponentManager() {
        // The unlocked check skips the lock once the manager exists; the check inside the lock
        // stops two threads from each creating one.
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Creates a new instance of the {@link ServiceComponentManager}.
     *
     * <p>This allows subclasses to override and provide different implementations of the
     * {@code ServiceComponentManager}.
     */
    protected ServiceComponentManager createComponentManager() {
        return new ServiceComponentManager(this);
    }


    protected void injectService() {
        if (!injected) {
            injected = true;
            ((ServiceInjector) generatedComponent())
                    .injectService(Casts.unsafeCast(this));
        }
    }

    @Override
    public void onCreate() {
        injectService();
        super.onCreate();
    }

}
