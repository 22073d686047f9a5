/*
 * Abstract fragment base that ties its subclass to a Hilt component and injects it on attach. The
 * host context is wrapped once with this fragment, and the FragmentComponentManager is built on
 * first request. Then inject casts its component to CandidateInjector and passes itself as a
 * JobProfileFragment. getContext, the layout inflater and the default view model factory all route
 * through these pieces.
 */
package app.inject;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltCandidateFragment extends Fragment implements GeneratedComponentManager {
    /**
     * Kept after detach; nothing here sets it back to null.
     */
    private ContextWrapper contextWrapper;
    private final Object componentLock;
    private volatile FragmentComponentManager componentManager;
    /**
     * Only ensureComponentContext sets this, and it sets contextWrapper at the same time, so true
     * implies a wrapper exists.
     */
    private boolean contextChecked;
    private boolean injected;

    HiltCandidateFragment() {
        super();
        this.componentLock = new Object();
        this.injected = false;
    }

    /**
     * The wrapper is built once. contextChecked saves what FragmentGetContextFix.isFragmentGetContextFixDisabled returns for the base context
     * at that point.
     */
    private void ensureComponentContext() {
        if(contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextChecked = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }


    /**
     * Two threads racing here still get one manager, because the second check runs under
     * componentLock.
     */
    public final FragmentComponentManager getComponentManager() {
        if(this.componentManager == null) {
            final Object lock = this.componentLock;
            synchronized(lock) {
                if(this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }

        return this.componentManager;
    }


    /**
     * Subclasses may override this to supply a different manager; getComponentManager stores the
     * result.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    // Members are injected only once per instance
    protected void inject() {
        if(!this.injected) {
            this.injected = true;
            ((CandidateInjector)this.generatedComponent()).injectCandidate((JobProfileFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    public Context getContext() {
        // Worked case: attached and then detached with contextChecked false, the base context is
        // null and null is returned; with contextChecked true the old wrapper comes back.
        if(super.getContext() == null && !this.contextChecked) {
            return null;
        }

        this.ensureComponentContext();
        return contextWrapper;
    }

    public final Object generatedComponent() {
        // Delegates to the manager, creating it on first use.
        return this.getComponentManager().generatedComponent();
    }

    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public void onAttach(android.content.Context context) {
        super.onAttach(context);
        this.ensureComponentContext();
        // Comes after the base call so the wrapper wraps a live host context.
        this.inject();
    }

    public android.view.LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated here get a wrapper over the inflater, separate from the cached
        // contextWrapper.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    public void onAttach(android.app.Activity activity) {
        super.onAttach(activity);
        final ContextWrapper contextWrapper = this.contextWrapper;
        // Reattaching to another activity throws IllegalStateException; the first attach, or
        // reattaching to the same activity, passes.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        inject();
    }

}
