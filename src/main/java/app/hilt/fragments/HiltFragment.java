/*
 * Base for plain fragments that receive Hilt field injection as a LoginFragment. The first attach
 * stores a context wrapper and a flag from the host context, then asks the lazily built component
 * to inject once. getContext hands out that wrapper, onGetLayoutInflater inflates with a
 * fragment-bound wrapper, and ViewModel creation goes through ViewModelFactories. Injection and
 * the wrapper both depend on an onAttach call having happened.
 */
package app.hilt.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.util.Casts;
import dagger.hilt.internal.GeneratedComponentManager;
import app.util.Preconditions;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class HiltFragment extends Fragment implements GeneratedComponentManager<Object> {

    /**
     * Volatile, so the double-checked read outside the lock is sound.
     */
    private volatile FragmentComponentManager componentManager;
    // Handle thread safe access to the component manager
    private final Object componentLock = new Object();
    /**
     * Set on the first inject call. Later calls see true and skip injection.
     */
    private boolean injected = false;
    private ContextWrapper componentContext;
    private boolean contextFixDisabled;

    /**
     * Package-private, which limits subclasses to the app.hilt.fragments package.
     */
    HiltFragment() {}

    /**
     * Only the first call has effect. It captures super.getContext(), the host context after
     * attach, and never refreshes it.
     */
    private void initializeComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /** Returns the generated ComponentManager for this object. */
    public final FragmentComponentManager getComponentManager() {
        // Skips the lock once the manager exists. Inside the lock, a second check stops a racing
        // thread from replacing it.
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
        // Flag first, then injection, so a second attach cannot repeat it. The cast only succeeds
        // when the object is a LoginFragment.
        if (!injected) {
            injected = true;
            ((PaymentFragmentComponent) this.generatedComponent())
                    .inject(((LoginFragment) Casts.unsafeCast(this)));
        }
    }

    @Override
    public Context getContext() {
        // Null before the first attach. After that the cached wrapper is returned, and also once
        // the host context is null if contextFixDisabled was read as true.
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
        // androidx also calls onAttach(Activity) from here when an activity hosts the fragment.
        // The checks inside make the repeated steps no-ops.
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater parentInflater = super.onGetLayoutInflater(savedInstanceState);
        // The cloned inflater keeps the parent's configuration but uses a wrapper that ties
        // inflated views to this fragment.
        return parentInflater.cloneInContext(FragmentComponentManager.createContextWrapper(parentInflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Null on first attach, so the check passes. On any later attach the stored wrapper must
        // belong to the same activity.
        final ContextWrapper wrapper = componentContext;
        Preconditions.checkState(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        initializeComponentContext();
        inject();
    }
}
