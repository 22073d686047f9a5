/*
 * Base for dialog fragments that get Hilt field injection on attach. The first attach wraps the
 * host context. The lazily created component then injects this instance as a RoleSelectionDialog,
 * exactly once. The component manager, wrapper, contextFixDisabled and injected fields are
 * per-instance state read by getContext, inject and both onAttach overloads. Layout inflation and
 * the default ViewModel factory also go through helpers bound to this fragment.
 */
package app.hilt.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import app.util.Casts;
import dagger.hilt.internal.GeneratedComponentManager;
import app.util.Preconditions;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/** Base fragment which injects only this fragment. */
public abstract class HiltDialogFragment extends DialogFragment implements GeneratedComponentManager<Object> {

    /**
     * Volatile so the unlocked first check in getComponentManager sees a completely constructed
     * manager.
     */
    private volatile FragmentComponentManager componentManager;
    // Handle thread safe access to the component manager
    private final Object componentLock = new Object();
    /**
     * Guards inject so the component's inject runs at most once per instance.
     */
    private boolean injected = false;
    private ContextWrapper componentContext;
    private boolean contextFixDisabled;

    /**
     * Package-private: only app.hilt.fragments classes can subclass this dialog base.
     */
    protected HiltDialogFragment() {}

    /**
     * Builds the wrapper and reads the flag only when no wrapper exists yet. Both then keep their
     * first values for the life of the instance.
     */
    private void initializeComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /** Returns the generated ComponentManager for this object. */
    public final FragmentComponentManager getComponentManager() {
        // The null test is repeated inside the lock so that two threads arriving together create
        // only one manager.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = this.createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    /** Creates the ComponentManager. */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    /** Hilt generated component object */
    @Override
    public final Object generatedComponent() {
        return this.getComponentManager().generatedComponent();
    }

    /** Override this to inject the fragment. */
    protected void inject() {
        // The flag flips before injection, so any repeat call does nothing. The cast requires the
        // runtime type to be RoleSelectionDialog.
        if (!injected) {
            injected = true;
            ((SeekerFragmentComponent) this.generatedComponent())
                    .inject(((RoleSelectionDialog) Casts.unsafeCast(this)));
        }
    }

    @Override
    public Context getContext() {
        // Returns null until attach, because contextFixDisabled starts false. Afterwards it always
        // returns the cached wrapper, or, when the flag is true, returns it even once the host
        // context is gone.
        if (super.getContext() == null && !contextFixDisabled) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        // With an activity host, androidx routes this call into onAttach(Activity) as well. The
        // guards below make the second initialize and inject harmless.
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater parentInflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated for this dialog get a context wrapper that points back to this fragment.
        return parentInflater.cloneInContext(FragmentComponentManager.createContextWrapper(parentInflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Captured before the wrapper is created. A null here means first attach; otherwise the
        // wrapper must resolve to this activity, or the state check rejects it.
        final ContextWrapper wrapper = componentContext;
        Preconditions.checkState(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        initializeComponentContext();
        inject();
    }
}
