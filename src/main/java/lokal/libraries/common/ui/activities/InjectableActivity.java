/*
 * Performs member injection exactly once, when the activity's context first becomes available. The
 * constructor adds an OnContextAvailableListener whose callback casts the result of generatedComponent() to
 * BaseActivityInjector and passes the activity, through UnsafeCasts.unsafeCast, to injectBaseActivity. Every
 * subclass must therefore be a BaseActivity, or that cast fails. generatedComponent() is served by a component
 * manager built lazily under double-checked locking, so concurrent callers share one instance.
 * ViewModelProvider(this) lookups use the default factory returned here, which is whatever
 * DefaultViewModelFactories.getActivityFactory produces from the superclass factory.
 */
package lokal.libraries.common.ui.activities;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;


import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import app.util.ObjectSupplier;
import dagger.hilt.internal.UnsafeCasts;

abstract class InjectableActivity extends AppCompatActivity implements
        ObjectSupplier {
    private final Object componentManagerLock = new Object();
    /**
     * volatile so that a thread seeing a non-null value also sees the fully constructed manager,
     * as double-checked locking requires.
     */
    private volatile ActivityComponentManager hiltComponentManager;
    /**
     * Keeps injection to a single run if the context-available callback fires again.
     */
    private boolean injected2 = false;

    InjectableActivity() {
        super();
        setupContextListener();

    }

    // Injects the members once a context is available
    private void setupContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    public final ActivityComponentManager getComponentManager() {
        if (hiltComponentManager == null) {
            synchronized (componentManagerLock) {
                if (hiltComponentManager == null) {
                    hiltComponentManager = createComponentManager();
                }
            }
        }
        return hiltComponentManager;
    }

    /**
     * Creates the component manager. This method can be overridden by a base class to return a custom component manager.
     */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    protected void injectOnContextAvailable2() {
        if (!injected2) {
            injected2 = true;
            ((BaseActivityInjector) generatedComponent()).injectBaseActivity((BaseActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    protected void inject() {
        injectOnContextAvailable2();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
