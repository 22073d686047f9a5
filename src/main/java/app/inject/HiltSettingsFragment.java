/*
 * Abstract fragment base that gives its subclass a Hilt fragment component and injects it once as
 * a JobProfileCreationFragment through SettingsInjector. Attaching wraps the host context and
 * triggers injection. The FragmentComponentManager is created on first request with double-checked
 * locking. Wrapped contexts then come from getContext and the layout inflater, and view models use
 * DefaultViewModelFactories.
 */
package app.inject;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltSettingsFragment extends Fragment implements GeneratedComponentManager {
    /**
     * Null until first built; no code in this class resets it.
     */
    private ContextWrapper contextWrapper;
    private final Object componentLock;
    private volatile FragmentComponentManager componentManager;
    /**
     * True only when the fix flag was reported disabled at wrapper creation; that is what keeps
     * getContext returning the wrapper after detach.
     */
    private boolean contextChecked;
    private boolean injected;

    HiltSettingsFragment() {
        super();
        this.componentLock = new Object();
        this.injected = false;
    }

    /**
     * Runs only the first time; after that the wrapper is kept. contextChecked records FragmentGetContextFix.isFragmentGetContextFixDisabled of
     * the base context then.
     */
    private void ensureComponentContext() {
        if(contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextChecked = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * After creation no lock is taken; before it, the inner check keeps two callers from each
     * building a manager.
     */
    public final FragmentComponentManager getComponentManager() {
        if(componentManager == null) {
            final Object lock = componentLock;
            synchronized(lock) {
                if(componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }

        return componentManager;
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    // Members are injected only once per instance
    protected void inject() {
        if(!injected) {
            injected = true;
            ((SettingsInjector)generatedComponent()).injectSettings((JobProfileCreationFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    public Context getContext() {
        // Before attach this returns null; after detach it returns null unless contextChecked is
        // true, in which case it returns the old wrapper.
        if(super.getContext() == null && !contextChecked) {
            return null;
        }
        ensureComponentContext();
        return contextWrapper;
    }

    @Override
    public final Object generatedComponent() {
        // Asks the lazily created manager for its component.
        return getComponentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass factory becomes the input that DefaultViewModelFactories builds on.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(android.content.Context context) {
        // The base attach runs first, so the host context is in place for the wrapper and for
        // injection.
        super.onAttach(context);
        ensureComponentContext();
        inject();
    }

    @Override
    public android.view.LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // A new wrapper over the inflater is made per call, so inflated views see this fragment.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    @Override
    public void onAttach(android.app.Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // Example: with the wrapper made over activity A and a new attach to activity B,
        // findActivity yields A, the check fails and IllegalStateException is thrown.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        inject();
    }

}
