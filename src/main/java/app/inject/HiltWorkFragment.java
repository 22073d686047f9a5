/*
 * Abstract fragment base that joins a Hilt fragment component and injects itself once, as a
 * JobProfileFormFragment, through WorkInjector. Attach wraps the host context and injects, and the
 * FragmentComponentManager is made on demand and cached. Afterward getContext and the layout
 * inflater give out wrapped contexts. The default view model factory is passed through
 * DefaultViewModelFactories.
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

public abstract class HiltWorkFragment extends Fragment implements GeneratedComponentManager {
    private ContextWrapper contextWrapper;
    /**
     * Final lock object used only around the creation of componentManager.
     */
    private final Object componentLock;
    private volatile FragmentComponentManager componentManager;
    private boolean contextChecked;
    /**
     * Flipped before the component call, so if that call throws, later attaches skip injection.
     */
    private boolean injected;

    HiltWorkFragment() {
        super();
        this.componentLock = new Object();
        this.injected = false;
    }

    /**
     * Executes once per instance. contextChecked holds the result of FragmentGetContextFix.isFragmentGetContextFixDisabled for the base context
     * at that moment.
     */
    private void ensureComponentContext() {
        if(this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextChecked = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Skips synchronization once the manager exists; inside the lock, the repeat check stops a
     * second creation.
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
     * Subclasses may return another manager; getComponentManager stores it.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    // Members are injected only once per instance
    protected void inject() {
        if(!this.injected) {
            this.injected = true;
            ((WorkInjector)this.generatedComponent()).injectWork((JobProfileFormFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    public Context getContext() {
        // Trace: not yet attached, the base is null and contextChecked false, so null; after
        // attach, the wrapper; after detach, null again unless contextChecked is true.
        if(super.getContext() == null && !this.contextChecked) {
            return null;
        }

        this.ensureComponentContext();
        return this.contextWrapper;
    }

    public final Object generatedComponent() {
        // Creates the manager on the first call, then returns its component.
        return this.getComponentManager().generatedComponent();
    }

    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public void onAttach(android.content.Context context) {
        super.onAttach(context);
        this.ensureComponentContext();
        // Runs after super.onAttach so the wrapper wraps an existing host context.
        this.inject();
    }

    public android.view.LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Builds a new wrapper over the inflater for each call.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    /**
     * Also reached from onAttach(Context) in androidx for an activity host; the second inject call
     * then does nothing.
     */
    public void onAttach(android.app.Activity activity) {
        super.onAttach(activity);
        final ContextWrapper contextWrapper = this.contextWrapper;
        // Throws IllegalStateException if the saved wrapper belongs to an activity other than this
        // one.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        inject();
    }

}
