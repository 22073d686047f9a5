/*
 * Abstract BottomSheetDialogFragment base that gives its subclass a Hilt fragment component and
 * one round of field injection. onAttach builds a context wrapper over the host context. Then
 * inject casts the lazily made component to MandatoryProfileDialogInjector and passes itself as a
 * MandatoryProfileDialogFragment. Later context and inflater lookups go through wrappers tied to
 * this instance.
 */
package app.inject;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import lokal.feature.jobs.ui.fragment.profile.MandatoryProfileDialogFragment;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltBottomSheet extends BottomSheetDialogFragment implements GeneratedComponentManager {
    private ContextWrapper contextWrapper;
    /**
     * Guards only the creation of componentManager.
     */
    private final Object componentLock;
    private volatile FragmentComponentManager componentManager;
    private boolean contextChecked;
    /**
     * Set before the inject call, so an exception thrown there is not retried on a later attach.
     */
    private boolean injected;

    /**
     * The lock must exist before any getComponentManager call, so it is made here.
     */
    public HiltBottomSheet() {
        super();
        this.componentLock = new Object();
        this.injected = false;
    }
    /**
     * Builds the wrapper only once, so later calls keep the first wrapper. contextChecked keeps
     * the result of FragmentGetContextFix.isFragmentGetContextFixDisabled for the base context at that moment.
     */
    private void ensureComponentContext() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextChecked = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Lazily created with double-checked locking; after the first build, reads take no lock.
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
            ((MandatoryProfileDialogInjector)generatedComponent()).inject((MandatoryProfileDialogFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    public Context getContext() {
        // With contextChecked false, a missing base context gives null; with it true, the earlier
        // wrapper is returned even then.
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
        // Wraps the superclass factory through DefaultViewModelFactories.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public void onAttach(Context context) {
        super.onAttach(context);
        // ensureComponentContext comes after the base call so that super.getContext() is set when
        // the wrapper is built.
        ensureComponentContext();
        inject();
    }

    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater with a new wrapper over it, so inflated views get a context tied to
        // this sheet.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    /**
     * androidx usually reaches this from onAttach(Context) when the host is an activity; both
     * overloads then call inject, which proceeds only the first time.
     */
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        final ContextWrapper contextWrapper = this.contextWrapper;
        // Example: first attached to activity A and then attached to B, the wrapper still points
        // at A, so this check throws IllegalStateException.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        inject();
    }

}
