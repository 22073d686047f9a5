/*
 * Base fragment that lazily creates one Hilt FragmentComponentManager through an overridable hook
 * and wraps its context and layout inflater with it. It injects the analytics tracker on attach by
 * casting the generated component to ScreenInjector. Each onAttach overload builds the wrapped
 * context before injecting. It also routes default view-model creation through Hilt's fragment
 * factory.
 */
package ui;

import app.util.Casts;
import app.util.ObjectSupplier;
import app.util.Preconditions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;


import app.talrara.BaseFragment;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;


public abstract class ScreenBaseFragment extends BaseFragment implements ObjectSupplier {

    @javax.inject.Inject analytics.AnalyticsEventsTracker analyticsEventsTracker;
    /**
     * Set before the component call, so repeated onAttach calls through either overload inject
     * only once.
     */
    private boolean injected = false;

    protected void injectOnce() {
        if(!injected) {
            injected = true;
            ((ScreenInjector) generatedComponent()).injectScreen((ScreenBaseFragment) Casts.unsafeCast(this));
        }
    }

    /**
     * Volatile so the double-checked creation in getComponentManager publishes a complete manager;
     * the inner null check yields one manager even when threads race.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();

    public final FragmentComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {componentManager = createComponentManager();}
            }
        }
        return componentManager;
    }
    /**
     * Overridable hook, called at most once under the lock; subclasses may supply a different
     * manager.
     */
    protected FragmentComponentManager createComponentManager() {return new FragmentComponentManager(this);}

    @Override public final Object generatedComponent() {return getComponentManager().generatedComponent();}

    private ContextWrapper componentContext;
    private boolean hasContext;
    @Override public Context getContext() {
        // Null once the host context is gone, unless the fix flag was read as disabled; otherwise
        // the cached wrapper is returned.
        if(super.getContext() == null && !hasContext) {return null;}
        ensureComponentContext();
        return componentContext;
    }
    private void ensureComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            hasContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }
    @Override public void onAttach(Context context) {super.onAttach(context); ensureComponentContext(); injectOnce();}
    @Override public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }
    @Override public void onAttach(Activity activity) {
        super.onAttach(activity); ContextWrapper wrapper = componentContext;
        // Passes on first attach; later it passes only if the wrapper's activity is the same one.
        // For example, A then A passes, but A then B fails, because the wrapper is never rebuilt.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext(); injectOnce();
    }

    @Override public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory defaultFactory =  super.getDefaultViewModelProviderFactory();
        // Wraps the superclass factory with Hilt's factory built from this fragment, so it needs
        // the component to be reachable.
        return DefaultViewModelFactories.getFragmentFactory(this, defaultFactory);
    }
}
