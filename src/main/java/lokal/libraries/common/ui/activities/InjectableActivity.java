/*
 * Performs member injection exactly once, when the activity's context first becomes available. The
 * constructor adds an OnContextAvailableListener whose callback casts the result of d0() to
 * BaseActivityInjector and passes the activity, through e_2.a, to injectBaseActivity. Every
 * subclass must therefore be a BaseActivity, or that cast fails. d0() is served by a component
 * manager built lazily under double-checked locking, so concurrent callers share one instance.
 * ViewModelProvider(this) lookups use the default factory returned here, which is whatever
 * xf.a_2.a produces from the superclass factory.
 */
package lokal.libraries.common.ui.activities;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import app.util.c_2;
import app.util.e_2;

import dagger.hilt.android.internal.managers.a_2;

abstract class InjectableActivity extends AppCompatActivity implements
        c_2 {
    private final Object componentManagerLock = new Object();
    /**
     * volatile so that a thread seeing a non-null value also sees the fully constructed manager,
     * as double-checked locking requires.
     */
    private volatile a_2 hiltComponentManager;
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
                injectOnContextAvailable2();
            }
        });
    }

    public final a_2 getComponentManager() {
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
    protected a_2 createComponentManager() {
        return new a_2(this);
    }

    @Override
    public final Object d0() {
        return getComponentManager().d0();
    }

    protected void injectOnContextAvailable2() {
        if (!injected2) {
            injected2 = true;
            ((BaseActivityInjector) d0()).injectBaseActivity((BaseActivity) e_2.a(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return xf.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }
}
