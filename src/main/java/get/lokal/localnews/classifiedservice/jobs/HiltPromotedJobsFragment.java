/*
 * Package-private abstract feed fragment base that wires Hilt injection into PromotedJobsFragment.
 * On attach, either onAttach overload builds a context wrapper bound to this fragment, then inject
 * takes the fragment component from componentManager and calls injectPromotedJobsFragment on it
 * through JobSeekerEditPreferenceFragmentInjector. The manager is created lazily, at most once,
 * under a lock; the wrapper is created once and reused. The injected flag keeps injection to one
 * run. getContext, the layout inflater and the default view model factory all use the same
 * component-aware setup.
 */
package get.lokal.localnews.classifiedservice.jobs;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import base.BaseFeedFragment;
import app.util.Casts;
import app.util.ObjectSupplier;
import app.util.Preconditions;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

abstract class HiltPromotedJobsFragment extends BaseFeedFragment implements ObjectSupplier {
    /**
     * Volatile so the unlocked check in componentManager sees a manager fully built by another
     * thread.
     */
    private volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;
    /**
     * Only guards creation of componentManager; final so all threads synchronize on one object.
     */
    private final Object componentManagerLock;
    /**
     * Built on first attach or on a getContext call that gets past the null check, then kept
     * unchanged.
     */
    private ContextWrapper componentContext;
    /**
     * Lets getContext return the wrapper after the host context is gone; false until the wrapper
     * is first built.
     */
    private boolean contextFallbackAllowed;
    /**
     * Stops a second injection when both onAttach overloads run for one attach.
     */
    private boolean injected;

    HiltPromotedJobsFragment() {
        super();
        this.componentManagerLock = new Object();
        this.injected = false;
    }

    private void initializeComponentContext() {
        // Only the first call creates the wrapper; after a move to another activity the old one
        // would remain, which onAttach(Activity) rejects.
        if (this.componentContext == null) {

            this.componentContext = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextFallbackAllowed = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final dagger.hilt.android.internal.managers.FragmentComponentManager componentManager() {
        // Outer test skips locking once set; inner test under the lock keeps two racing threads
        // from creating two managers.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = this.createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    protected dagger.hilt.android.internal.managers.FragmentComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
    }

    protected void inject() {
        // The flag is set before the call, so a throwing injection is not retried. The component
        // must implement JobSeekerEditPreferenceFragmentInjector and this instance must be a
        // PromotedJobsFragment, or a cast throws ClassCastException.
        if(!this.injected) {
            this.injected = true;
            (( JobSeekerEditPreferenceFragmentInjector) this.generatedComponent()).injectPromotedJobsFragment((PromotedJobsFragment) Casts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // Before the first attach the host context is null and the flag is false, so this returns
        // null. Otherwise the wrapper is built on demand and returned instead of the host context.
        if (super.getContext() == null && !this.contextFallbackAllowed) {
            return null;
        } else {
            this.initializeComponentContext();
            return this.componentContext;
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Routes default view model creation through Hilt's fragment factory, which falls back on
        // the stock factory.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Wrapper before injection; the second overload's call is skipped through the injected
        // flag.
        this.initializeComponentContext();
        this.inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater around a wrapper of itself, so views inflated here get a context
        // that reaches this fragment's component.
        return layoutInflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // The first attach passes because no wrapper exists. Later attaches must resolve to the
        // same activity as the existing wrapper, or checkState throws with the message shown.
        Preconditions.checkState(contextWrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initializeComponentContext();
        this.inject();
    }
}
