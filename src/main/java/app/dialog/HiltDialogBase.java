/*
 * Package-private base for ShareScreenshotDialog that lazily creates a FragmentComponentManager
 * and wraps the host context on attach. It injects the dialog exactly once through
 * ShareDialogInjector. getContext, the layout inflater and the default ViewModel factory all go
 * through the component manager helpers, so subclasses get injected fields from onAttach onward.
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

import app.util.ObjectSupplier;
import app.util.Preconditions;
import app.util.Casts;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

abstract class HiltDialogBase extends DialogFragment
        implements ObjectSupplier {
    private ContextWrapper contextWrapper;
    /**
     * Taken from ContextChecker on the first initContext. It decides whether getContext still
     * answers with the wrapper when the base context is null.
     */
    private boolean injected;


    /**
     * Volatile is required by the double-checked pattern in getComponentManager, so the unlocked
     * read never sees a partly built manager.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();

    /**
     * Does nothing after the first successful call, which ties the wrapper to the first host
     * context.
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
     * Both attach callbacks reach this, and androidx calls onAttach(Activity) from inside
     * onAttach(Context). The flag limits injection to the first of those calls.
     */
    protected void injectOnce() {
        if (!injectedOnce) {
            injectedOnce = true;
            ((ShareDialogInjector) generatedComponent()).inject((ShareScreenshotDialog) Casts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    /**
     * Never reset, so a detached and reattached dialog keeps its first injection.
     */
    private boolean injectedOnce = false;

    @Override
    public Context getContext() {
        // Returns null before attach unless the ContextChecker flag is true.
        if (super.getContext() == null && !injected) {
            return null;
        }
        initContext();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The framework default factory is passed along with this fragment, so ViewModelFactories
        // can build on it.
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
        // Views inflated for this dialog receive a context wrapped around the inflater and this
        // fragment.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Null on the first attach, so the check passes. Afterwards, the new activity must match
        // the one behind the stored wrapper.
        ContextWrapper contextWrapper = this.contextWrapper;
        Preconditions.checkState(
                contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        initContext();
        injectOnce();
    }
}
