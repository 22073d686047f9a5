/*
 * Base for bottom sheets built on ConnectivityBottomSheet that get Hilt field injection as a
 * LanguageSwitchBottomSheet. The first attach captures a context wrapper and a flag from the host
 * context. The lazily built component then injects the instance, only once. getContext, the layout
 * inflater and the default ViewModel factory all route through fragment-bound helpers, and they
 * share the manager, wrapper and injected fields.
 */
package app.hilt.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.dialog.ConnectivityBottomSheet;
import app.util.Casts;
import dagger.hilt.internal.GeneratedComponentManager;
import app.util.Preconditions;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * With no constructor declared, the implicit public one calls ConnectivityBottomSheet's
 * no-argument constructor.
 */
public abstract class HiltChildFragment extends ConnectivityBottomSheet implements GeneratedComponentManager<Object> {

    /**
     * Volatile so readers that skip the lock see a fully built manager.
     */
    private volatile FragmentComponentManager componentManager;
    // Handle thread safe access to the component manager
    private final Object componentLock = new Object();
    /**
     * Keeps inject to a single run even though both onAttach overloads call it.
     */
    private boolean injected = false;
    private ContextWrapper componentContext;
    private boolean contextFixDisabled;

    /**
     * Guarded by the null check, so the wrapper and flag come from the first host context only.
     */
    private void initializeComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /** Returns the generated ComponentManager for this object. */
    public final FragmentComponentManager getComponentManager() {
        // The second null check inside the lock prevents two managers when threads race on first
        // access.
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
        // The flag is set ahead of injection, so repeats are skipped. The cast requires the object
        // to be a LanguageSwitchBottomSheet.
        if (!injected) {
            injected = true;
            ((ProfileFragmentComponent) this.generatedComponent())
                    .inject(((LanguageSwitchBottomSheet) Casts.unsafeCast(this)));
        }
    }

    @Override
    public Context getContext() {
        // contextFixDisabled is false until the first initialization, so null is returned before
        // attach. Once set true, the wrapper is returned even after the host context goes null.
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
        // When an activity hosts the sheet, androidx calls onAttach(Activity) from here too. The
        // guards make the extra initialize and inject calls no-ops.
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater parentInflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflated views receive a context wrapper linked to this fragment rather than the parent
        // inflater's context.
        return parentInflater.cloneInContext(FragmentComponentManager.createContextWrapper(parentInflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Read before initialization. Null means a first attach; otherwise the stored wrapper must
        // resolve to this activity or the state check fails.
        final ContextWrapper wrapper = componentContext;
        Preconditions.checkState(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        initializeComponentContext();
        inject();
    }
}
