/*
 * Gives a dialog fragment a lazily created FragmentComponentManager, a wrapped context and
 * one-time injection through DialogInjector. On attach, initContext builds the wrapper from the
 * host context, then injectOnce asks the generated component to inject this instance as a
 * ConnectivityAwareFragment. getContext and onGetLayoutInflater hand out contexts wrapped by the
 * component manager helper instead of the plain host context.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import app.util.Casts;
import app.util.ObjectSupplier;
import app.util.Preconditions;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * Base class of {@link ConnectivityAwareFragment}
 * that brings Hilt fragment capabilities
 */
public abstract class HiltFragmentBase extends DialogFragment
        implements ObjectSupplier {
    private ContextWrapper contextWrapper;
    /**
     * Set from ContextChecker when the wrapper is built. When true, getContext keeps returning the
     * wrapper even once the base context is null.
     */
    private boolean injected;


    /**
     * Volatile so that a thread taking the unlocked fast path in getComponentManager sees a fully
     * built manager.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();

    HiltFragmentBase() {
        super();
    }

    /**
     * The body runs only on the first call. After that, the wrapper and flag stay fixed for the
     * life of the fragment.
     */
    private void initContext() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(
                    super.getContext(), this);
            injected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Gets the component manager which manages the component lifecycle.
     */
    public final FragmentComponentManager getComponentManager() {
        // Double-checked locking to initialize the component manager while also preventing
        // multiple component manager instances from being created.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Creates the component manager. Subclasses may override this to provide
     * a different component manager implementation.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    /**
     * Guarded because both onAttach overloads call it, and androidx's onAttach(Context) itself
     * calls onAttach(Activity) when the host has an activity. Without the flag, inject would run
     * twice per attach.
     */
    protected void injectOnce() {
        if (!injectedOnce) {
            injectedOnce = true;
            ((DialogInjector) generatedComponent()).inject((ConnectivityAwareFragment) Casts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    /**
     * Only ever moves from false to true; nothing in this class resets it on detach.
     */
    private boolean injectedOnce = false;

    @Override
    public Context getContext() {
        // Before the first attach, super.getContext() is null and the flag is still false, so null
        // is returned as a plain fragment would.
        if (super.getContext() == null && !injected) {
            return null;
        }
        initContext();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Default ViewModel lookups go through ViewModelFactories, which receives this fragment
        // and the framework's default factory.
        return DefaultViewModelFactories.getFragmentFactory(this,
                super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContext();
        injectOnce();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater with a wrapper built around the inflater and this fragment, so views
        // inflated for the fragment get that context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // On the first attach the wrapper is still null and the check passes. A later attach must
        // resolve to the same activity through the stored wrapper.
        ContextWrapper contextWrapper = this.contextWrapper;
        Preconditions.checkState(
                contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        initContext();
        injectOnce();
    }
}
