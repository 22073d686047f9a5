/*
 * Abstract fragment base that connects an instance to a Hilt component and injects it once. On
 * attach it wraps the host context with this fragment and lazily builds a
 * FragmentComponentManager. It then casts that manager's component to AdditionalFragmentInjector
 * and passes itself in. After that, getContext and the layout inflater hand out wrapped contexts,
 * and view models go through DefaultViewModelFactories.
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

public abstract class HiltAdditionalFragment extends Fragment implements GeneratedComponentManager {
    /**
     * Stays null until a base context exists; nothing in this class resets it, so it outlives
     * detach.
     */
    private ContextWrapper contextWrapper;
    private final Object componentLock;
    /**
     * Volatile, so the unlocked read in getComponentManager sees only a fully built manager.
     */
    private volatile FragmentComponentManager componentManager;
    private boolean contextChecked;
    private boolean injected;

    HiltAdditionalFragment() {
        super();
        this.componentLock = new Object();
        this.injected = false;
    }

    /**
     * Builds the wrapper only when it is missing. contextChecked records FragmentGetContextFix.isFragmentGetContextFixDisabled of the base
     * context at that time.
     */
    private void ensureComponentContext() {
        if(contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextChecked = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Double-checked locking on componentLock: once the manager is built, callers skip the lock,
     * and two racing first calls still create only one manager.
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
            ((AdditionalFragmentInjector)generatedComponent()).injectAdditionalFragment((HiltAdditionalFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    public Context getContext() {
        // Before attach both conditions hold and null comes back; after detach the stale wrapper
        // is returned only if contextChecked was set true.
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
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * super.onAttach runs first so the base context exists when the wrapper is built over it.
     */
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentContext();
        inject();
    }

    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    /**
     * androidx's onAttach(Context) calls this overload when the host is an activity, so one attach
     * usually runs both overloads; the injected flag stops a second injection.
     */
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        final ContextWrapper contextWrapper = this.contextWrapper;
        // Example: with a wrapper built over activity A, a new attach to activity B fails this
        // check with IllegalStateException.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        inject();
    }

}
