/*
 * Abstract fragment base whose instance is injected as an AddRoleFragment through a Hilt
 * component. Attaching first lets the base Fragment attach. It then wraps the host context with
 * this fragment and injects through the component cast to EducationInjector. The component manager
 * is created lazily and reused by later generatedComponent calls, and contexts handed out
 * afterward are wrapped.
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

public abstract class HiltEducationFragment extends Fragment implements GeneratedComponentManager {
    private ContextWrapper contextWrapper;
    /**
     * Monitor for the one-time creation of componentManager; it is final so every thread locks the
     * same object.
     */
    private final Object componentLock;
    private volatile FragmentComponentManager componentManager;
    private boolean contextChecked;
    /**
     * Set before the component call, so a failing injection is not attempted again.
     */
    private boolean injected;

    HiltEducationFragment() {
        super();
        this.componentLock = new Object();
        this.injected = false;
    }

    /**
     * Runs only while no wrapper exists. contextChecked keeps FragmentGetContextFix.isFragmentGetContextFixDisabled of the base context from
     * that same moment.
     */
    private void ensureComponentContext() {
        if(contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextChecked = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Double-checked: the volatile read outside the lock is cheap, and the repeat check inside it
     * prevents a second createComponentManager call in a race.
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
            ((EducationInjector)generatedComponent()).injectEducation((AddRoleFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    public Context getContext() {
        // No base context with contextChecked false gives null, for example before onAttach;
        // otherwise the wrapper is built if needed and returned.
        if(super.getContext() == null && !contextChecked) {
            return null;
        }
        ensureComponentContext();
        return contextWrapper;
    }

    public final Object generatedComponent() {
        // Builds the manager on first use, then returns its component.
        return getComponentManager().generatedComponent();
    }

    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Lets DefaultViewModelFactories wrap the factory the superclass would return.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentContext();
        // In androidx this runs after onAttach(Activity) has already injected, so the injected
        // flag makes this call do nothing then.
        inject();
    }

    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Each inflater request gets its own wrapper built over the inflater.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    public void onAttach(Activity activity) {
        super.onAttach(activity);
        final ContextWrapper contextWrapper = this.contextWrapper;
        // Compares the activity found from the existing wrapper with the new one; a mismatch
        // throws IllegalStateException.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        inject();
    }

}
