/*
 * Connects JobReportFragment, which builds on this ConnectivityBottomSheet base, to its Hilt
 * component. onAttach wraps the host context and then injects once through BottomSheetInjector,
 * using the component from a manager created on first demand. getContext and onGetLayoutInflater
 * keep returning component-aware contexts afterwards. All of this state lives in private fields
 * that are set on the first attach and never cleared.
 */
package injection;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;


import app.dialog.ConnectivityBottomSheet;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltBottomSheetFragment extends ConnectivityBottomSheet implements GeneratedComponentManager {
    private ContextWrapper componentContext;
    private boolean contextChecked;

    private volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;
    private final Object componentLock = new Object();

    /**
     * Not reset on detach, so a fragment attached again keeps its first injection.
     */
    private boolean injected = false;

    private void initializeComponentContext() {
        // The null guard means that repeated calls from either onAttach overload or from
        // getContext build the wrapper only once.
        if (componentContext == null) {
            componentContext = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextChecked = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final dagger.hilt.android.internal.managers.FragmentComponentManager getComponentManager() {
        // Checks once without the lock and again inside it, so concurrent first calls still create
        // a single manager.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected dagger.hilt.android.internal.managers.FragmentComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        // Creates the manager if it does not exist yet; the component itself comes from Hilt's
        // FragmentComponentManager.
        return getComponentManager().generatedComponent();
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            BottomSheetInjector injectable = (BottomSheetInjector) generatedComponent();
            JobReportFragment unsafeInjectable = (JobReportFragment) UnsafeCasts.unsafeCast(this);
            injectable.injectBottomSheet(unsafeInjectable);
        }
    }

    @Override
    public Context getContext() {
        // Before the first attach, or after the host context is gone while contextChecked is
        // false, this returns null instead of wrapping null.
        if (super.getContext() == null && !contextChecked) {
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
        // super.onAttach must come first because the wrapper is built from super.getContext();
        // injection then finishes before onCreate.
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper componentContext = this.componentContext;
        // The cached wrapper still points at the first activity, so attaching to a different
        // activity fails here with IllegalStateException.
        Preconditions.checkState(
                componentContext == null
                        || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        initializeComponentContext();
        inject();
    }
}
