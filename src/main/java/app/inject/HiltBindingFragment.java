/*
 * Abstract bottom-sheet base, built on BaseBindingBottomSheet with a view binding type, that joins
 * a Hilt fragment component. Attaching wraps the host context with this instance and builds the
 * FragmentComponentManager on first request. It then injects once by casting the component to
 * ProfileV7Injector and passing itself as a JobProfileExitDialog. Wrapped contexts are then served
 * from getContext and from the layout inflater.
 */
package app.inject;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import app.ui.sheets.BaseBindingBottomSheet;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltBindingFragment<BINDING extends androidx.viewbinding.ViewBinding> extends BaseBindingBottomSheet<BINDING> implements GeneratedComponentManager {

    /**
     * Built once from the base context and kept; getContext returns this same object whenever it
     * answers non-null.
     */
    private ContextWrapper contextWrapper;
    /**
     * Volatile, so a thread that skips the lock never sees a half-built manager.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentLock;
    private boolean contextChecked;
    private boolean injected;

    /**
     * inflateError is passed straight to BaseBindingBottomSheet. The lock object exists before any
     * component request.
     */
    HiltBindingFragment(boolean inflateError) {
        super(inflateError);
        this.componentLock = new Object();
        this.injected = false;
    }

    /**
     * Runs its body only while the wrapper is null. contextChecked stores FragmentGetContextFix.isFragmentGetContextFixDisabled applied to the
     * base context at that moment.
     */
    private void ensureComponentContext() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextChecked = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * The outer null check avoids locking after creation; the inner one, under componentLock,
     * stops two first callers from both calling createComponentManager.
     */
    public final FragmentComponentManager getComponentManager() {
        if (componentManager == null) {
            final Object lock = componentLock;
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }

        return componentManager;
    }

    /**
     * Overridable hook; getComponentManager stores whatever this returns.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    public final Object generatedComponent() {
        return this.getComponentManager().generatedComponent();
    }

    // Members are injected only once per instance
    protected void inject() {
        if (!injected) {
            injected = true;
            ((ProfileV7Injector)this.generatedComponent()).inject((JobProfileExitDialog) UnsafeCasts.unsafeCast(this));
        }
    }

    public Context getContext() {
        // Returns null before attach, and after detach unless contextChecked was set; in that case
        // the earlier wrapper is returned even with no base context.
        if (super.getContext() == null && !contextChecked) {
            return null;
        }
        ensureComponentContext();
        return contextWrapper;
    }

    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass factory is handed to DefaultViewModelFactories, and the factory it
        // returns is used instead.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public void onAttach(android.content.Context context) {
        super.onAttach(context);
        // The base call comes first because it provides the host context that the wrapper needs.
        this.ensureComponentContext();
        this.inject();
    }

    public android.view.LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // A fresh wrapper is made on each call, built from the inflater rather than taken from the
        // cached contextWrapper.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    public void onAttach(android.app.Activity activity) {
        super.onAttach(activity);
        final ContextWrapper contextWrapper = this.contextWrapper;
        // Fails with IllegalStateException if this instance already wrapped a different activity,
        // as when it is reattached to a new activity.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        inject();
    }

}
