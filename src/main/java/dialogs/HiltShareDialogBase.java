/*
 * Base dialog fragment that hooks InjectedShareDialogFragment into Hilt. On attach it wraps the
 * context, lazily creates the component manager, and injects the subclass through
 * ShareDialogInjector exactly once. getContext returns that same wrapper, and the layout inflater
 * and default ViewModel factory are routed through the fragment's component. Reattaching to
 * another activity is rejected so the injected state stays tied to the first host.
 */
package dialogs;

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
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;



/**
 * Hilt base that wires up injection for {@link InjectedShareDialogFragment}.
 */
public abstract class HiltShareDialogBase
        extends DialogFragment
        implements ObjectSupplier {
    private ContextWrapper contextWrapper;
    /**
     * Captured with the wrapper; it decides whether getContext may still return the wrapper after
     * detachment.
     */
    private boolean hasBaseContext;
    private volatile FragmentComponentManager componentManagerCache;
    private final Object componentLock = new Object();
    private boolean injected = false;

    /**
     * Package-private, so only classes in this package can extend this base.
     */
    HiltShareDialogBase() {
    }

    /**
     * Wraps the base context once; called from onAttach and getContext.
     */
    private void initializeContext() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(
                    super.getContext(), this);
            hasBaseContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final FragmentComponentManager componentManager() {
        // The lock is taken only while the cache is empty; the volatile read makes a manager
        // published by one thread visible to the others.
        if (componentManagerCache == null) {
            synchronized (componentLock) {
                if (componentManagerCache == null) {
                    componentManagerCache = createComponentManager();
                }
            }
        }
        return componentManagerCache;
    }

    /**
     * Creates the component manager used by {@link #componentManager()}.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void inject() {
        // Guarded by the flag, so attaching through both onAttach overloads still injects once;
        // the cast assumes the instance is an InjectedShareDialogFragment.
        if (!injected) {
            injected = true;
            ShareDialogInjector injector = (ShareDialogInjector) generatedComponent();
            injector.inject((InjectedShareDialogFragment) UnsafeCasts.unsafeCast(this));
        }
    }


    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }


    @Override
    public Context getContext() {
        // Returns null only when there is no base context and none was ever valid; otherwise the
        // wrapper is built on demand and reused.
        if (super.getContext() == null && !hasBaseContext) {
            return null;
        }
        initializeContext();
        return contextWrapper;
    }


    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeContext();
        inject();
    }


    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Wrapping the cloned inflater makes views inflated here resolve the fragment's component
        // context instead of the plain activity.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = contextWrapper;
        // Passes on the first attach, when no wrapper exists yet, or when the wrapper's activity
        // matches the one now attaching.
        Preconditions.checkState(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        initializeContext();
        inject();
    }

}
