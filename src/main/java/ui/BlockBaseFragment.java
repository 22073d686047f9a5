/*
 * Base fragment that lazily builds one Hilt FragmentComponentManager, wraps its context and layout
 * inflater with it, and fills the injected analytics tracker on attach. Each onAttach overload
 * builds the wrapped context before injecting, and getContext hands out that wrapper instead of
 * the host's context.
 */
package ui;

import app.util.Casts;
import app.util.ObjectSupplier;
import app.util.Preconditions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.android.internal.managers.FragmentComponentManager;


import app.talrara.BaseFragment;
import dagger.hilt.android.flags.FragmentGetContextFix;

public abstract class BlockBaseFragment extends BaseFragment implements ObjectSupplier {

    @javax.inject.Inject analytics.AnalyticsEventsTracker analyticsEventsTracker;
    /**
     * Set before the injector runs, so a second onAttach through either overload skips injection.
     */
    private boolean injected = false;
    /**
     * Volatile so the double-checked creation below publishes a fully built manager; the inner
     * null check keeps racing threads to one manager.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentManagerLock = new Object();

    @Override public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    protected void injectOnce() {
        if(!injected) {
            // The object returned by get() is cast to BlockInjector, which fills this fragment's
            // injected fields.
            injected = true;
            ((BlockInjector) ((ObjectSupplier) Casts.unsafeCast(this)).get()).injectBlock((BlockBaseFragment) Casts.unsafeCast(this));
        }
    }

    private ContextWrapper componentContext;
    private boolean hasContext;
    @Override public Context getContext() {
        // Null once the host context is gone, unless the fix flag was read as disabled, in which
        // case the cached wrapper keeps being returned.
        if(super.getContext() == null && !hasContext) {return null;}
        ensureComponentContext();
        return componentContext;
    }
    private void ensureComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            hasContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }
    @Override public void onAttach(Context context) {super.onAttach(context); ensureComponentContext(); injectOnce();}
    @Override public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }
    @Override public void onAttach(Activity activity) {
        super.onAttach(activity); ContextWrapper wrapper = componentContext;
        // Passes on first attach because no wrapper exists yet; later it passes only for the same
        // activity, since the wrapper is never rebuilt. For example, attaching to activity A and
        // then A again passes, but A then B fails.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext(); injectOnce();
    }
}
