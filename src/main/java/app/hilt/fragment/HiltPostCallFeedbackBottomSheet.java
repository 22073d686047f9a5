/*
 * Base class for a bottom sheet fragment that lazily builds a component manager, hands it out
 * through generatedComponent, and uses that component to inject the concrete subclass. Each attach
 * callback first builds the wrapped base context and then injects, in that order. getContext,
 * inflation and the default ViewModel factory all go through that component. The context wrapper
 * and the injected flag are kept for the whole life of the instance.
 */
package app.hilt.fragment;

import app.util.Casts;
import app.util.ObjectSupplier;
import app.util.Preconditions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import app.dialog.ConnectivityBottomSheet;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

// Sets up the fragment's Hilt component and injects the subclass once it is attached.

public abstract class HiltPostCallFeedbackBottomSheet extends ConnectivityBottomSheet implements ObjectSupplier {
    /**
     * Lock object guarding only the first creation of componentManager.
     */
    private final Object componentLock = new Object();
    private ContextWrapper baseContext;
    private boolean hasHostContext;
    /**
     * Volatile so a thread that skips the lock in getComponentManager still sees the manager fully
     * constructed.
     */
    private volatile FragmentComponentManager componentManager;
    /**
     * Guards against a second injection when both onAttach(Context) and onAttach(Activity) fire
     * for the same attach.
     */
    private boolean injected = false;

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    /**
     * Lazy initialisation with double-checked locking. The unlocked check covers the common case,
     * and the locked re-check makes sure only one manager is ever stored.
     */
    public final FragmentComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    /**
     * Sets the flag before calling inject, so a reentrant or repeated attach cannot inject twice.
     * The component is cast to the post-call injector, and this instance is cast to the subclass
     * it injects.
     */
    protected void injectIfNeeded() {
        if (!injected) {
            injected = true;
            ((PostCallFeedbackBottomSheetInjector) generatedComponent()).inject(Casts.unsafeCast(this));
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater with a context wrapper tied to this fragment, so inflated views can
        // reach the fragment's component.
        return localInflater.cloneInContext(FragmentComponentManager.createContextWrapper(localInflater, this));
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public Context getContext() {
        // Returns null while unattached: for example, a new instance has a null super context and
        // hasHostContext false. After initBaseContext has set hasHostContext, the stored wrapper
        // is returned whatever the super context is.
        if (super.getContext() == null && !hasHostContext) {
            return null;
        } else{
            initBaseContext();
            return baseContext;
        }
    }

    /**
     * Builds the wrapper only once, from the super context at that moment, and records the flag
     * lookup in hasHostContext.
     */
    private void initBaseContext() {
        if (baseContext == null) {
            baseContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            hasHostContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initBaseContext();
        injectIfNeeded();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // If a wrapper is left over from an earlier attach, checkState requires it to point at
        // this same activity and throws otherwise.
        ContextWrapper c = baseContext;
        Preconditions.checkState(
                c == null || FragmentComponentManager.findActivity(c) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        initBaseContext();
        injectIfNeeded();
    }
}
