/*
 * Abstract fragment base that wires a subclass into a Hilt fragment component and injects it once.
 * It casts the component to SettingsInjector and passes itself as a JobProfileCreationFragment.
 * onAttach wraps the host context before injecting, and getComponentManager builds the manager
 * lazily behind componentLock. getContext and the inflater return wrappers tied to this fragment.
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

public abstract class HiltSkillsFragment extends Fragment implements GeneratedComponentManager {
    /**
     * Created from super.getContext() on first need and reused after that.
     */
    private ContextWrapper contextWrapper;
    private final Object componentLock;
    /**
     * Read without a lock in getComponentManager, so volatile is needed for a safe first publish.
     */
    private volatile FragmentComponentManager componentManager;
    private boolean contextChecked;
    private boolean injected;

    HiltSkillsFragment() {
        super();
        this.componentLock = new Object();
        this.injected = false;
    }

    /**
     * Creates the wrapper only on first use. contextChecked captures FragmentGetContextFix.isFragmentGetContextFixDisabled of the base context
     * at that same time.
     */
    private void ensureComponentContext() {
        if(contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextChecked = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Double-checked locking; the second check under the lock limits creation to one racing
     * thread.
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
            // The component must implement SettingsInjector, or this cast throws
            // ClassCastException.
            injected = true;
            ((SettingsInjector)generatedComponent()).injectSettings((JobProfileCreationFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    public Context getContext() {
        // Gives null while detached unless contextChecked is true, in which case the wrapper built
        // earlier is returned.
        if(super.getContext() == null && !contextChecked) {
            return null;
        }
        this.ensureComponentContext();
        return contextWrapper;
    }

    public final Object generatedComponent() {
        return this.getComponentManager().generatedComponent();
    }

    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass default factory goes to DefaultViewModelFactories, which returns the
        // factory actually used.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public void onAttach(Context context) {
        super.onAttach(context);
        // The wrapper comes first, then injection, both after the base attach sets up the host.
        this.ensureComponentContext();
        this.inject();
    }

    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Independent of contextWrapper: each call builds its own wrapper over the inflater.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    /**
     * androidx calls this from onAttach(Context) when the fragment is hosted by an activity, so
     * inject is reached twice per attach but acts once.
     */
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        final ContextWrapper contextWrapper = this.contextWrapper;
        // A wrapper already bound to another activity makes this check throw
        // IllegalStateException.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        inject();
    }
}
