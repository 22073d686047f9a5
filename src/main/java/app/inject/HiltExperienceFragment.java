/*
 * Abstract fragment base that links an instance to a Hilt fragment component and injects it as a
 * RoleSelectionFragment through ExperienceInjector. onAttach wraps the host context and then
 * injects once. The FragmentComponentManager behind generatedComponent is built lazily under a
 * lock. Contexts from getContext and from the layout inflater are wrappers tied to this fragment.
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

public abstract class HiltExperienceFragment extends Fragment implements GeneratedComponentManager {
    /**
     * First built when a base context is present, then reused, including after detach.
     */
    private ContextWrapper contextWrapper;
    private final Object componentLock;
    /**
     * Volatile makes the double-checked read in getComponentManager publish the manager safely
     * across threads.
     */
    private volatile FragmentComponentManager componentManager;
    private boolean contextChecked;
    private boolean injected;

    HiltExperienceFragment() {
        super();
        this.componentLock = new Object();
        this.injected = false;
    }

    /**
     * Creates the wrapper only once. contextChecked is the result of FragmentGetContextFix.isFragmentGetContextFixDisabled for the base context
     * at that point.
     */
    private void ensureComponentContext() {
        if(contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextChecked = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * The lock is taken only while the manager is still null; racing first calls resolve to one
     * instance.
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


    /**
     * Overridable; getComponentManager caches whatever it returns.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    // Members are injected only once per instance
    protected void inject() {
        if(!injected) {
            injected = true;
            ((ExperienceInjector)generatedComponent()).injectExperience((RoleSelectionFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    public Context getContext() {
        // Example: super.getContext() null with contextChecked false, as before attach, returns
        // null; with contextChecked true it returns the wrapper made earlier.
        if(super.getContext() == null && !contextChecked) {
            return null;
        }

        ensureComponentContext();
        return contextWrapper;
    }

    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass's default factory is passed in so DefaultViewModelFactories can build on
        // it.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public void onAttach(Context context) {
        super.onAttach(context);
        // Must follow super.onAttach so the base context exists for the wrapper.
        ensureComponentContext();
        inject();
    }

    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Creates a separate wrapper around the inflater for each call.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    /**
     * In androidx this overload is also invoked from onAttach(Context) for an activity host;
     * inject runs its body only the first time.
     */
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        final ContextWrapper contextWrapper = this.contextWrapper;
        // Throws IllegalStateException when an existing wrapper resolves to an activity other than
        // the one passed here.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        inject();
    }

}
