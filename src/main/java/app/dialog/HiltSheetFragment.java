/*
 * Base for ServerDowntimeDialogFragment that lazily creates a FragmentComponentManager, wraps the
 * host context on first attach and injects the instance once through BottomSheetInjector. Attach
 * callbacks drive the order: the wrapper is built, then injection runs. getContext,
 * onGetLayoutInflater and the default ViewModel factory all go through the component manager
 * helpers.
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
 * Base class of {@link app.dialog.ServerDowntimeDialogFragment}
 * that brings Hilt fragment capabilities
 */
public abstract class HiltSheetFragment extends DialogFragment
        implements ObjectSupplier {
    private ContextWrapper contextWrapper;
    /**
     * Set once from ContextChecker. When true, getContext returns the wrapper even while the base
     * context is null.
     */
    private boolean injected;


    /**
     * Volatile so the first, unlocked null check in getComponentManager sees a fully constructed
     * manager.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();

    /**
     * The package-private constructor limits direct subclasses to the app.dialog package.
     */
    HiltSheetFragment() {
        super();
    }

    /**
     * Runs its body once; the wrapper stays bound to the first host context.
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
     * Called from both onAttach overloads, which androidx nests when an activity hosts the
     * fragment. The flag keeps the inject call to one.
     */
    protected void injectOnce() {
        if (!injectedOnce) {
            injectedOnce = true;
            ((BottomSheetInjector) generatedComponent()).inject((ServerDowntimeDialogFragment) Casts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    /**
     * Set to true on the first inject and never cleared.
     */
    private boolean injectedOnce = false;

    @Override
    public Context getContext() {
        // Returns null until attach, unless the ContextChecker flag is set.
        if (super.getContext() == null && !injected) {
            return null;
        }
        initContext();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hands the framework default factory to ViewModelFactories together with this fragment.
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
        // Clones the inflater around a wrapper of itself and this fragment, so inflated views see
        // the wrapped context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Passes on the first attach because the wrapper is null. A later attach is rejected if it
        // resolves to a different activity.
        ContextWrapper contextWrapper = this.contextWrapper;
        Preconditions.checkState(
                contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        initContext();
        injectOnce();
    }
}
