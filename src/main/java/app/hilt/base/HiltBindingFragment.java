/*
 * Gives bottom-sheet subclasses Hilt field injection. On attach, it wraps the host context once.
 * It then asks the lazily built fragment component to inject this instance as a
 * JobFormOptionSheet, and only the first time. getContext and the layout inflater hand out
 * wrappers bound to this fragment, and the ViewModel factory is routed through ViewModelFactories.
 * The component manager, the wrapper and the injected flag are per-instance state shared by these
 * methods, and injection relies on onAttach having run first.
 */
package app.hilt.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import androidx.viewbinding.ViewBinding;
import app.ui.sheets.BaseBindingBottomSheet;
import app.util.Casts;
import dagger.hilt.internal.GeneratedComponentManager;
import app.util.Preconditions;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * Hilt injection base for {@link BaseBindingBottomSheet} subclasses.
 */
public abstract class HiltBindingFragment<BINDING extends ViewBinding>
        extends BaseBindingBottomSheet<BINDING>
        implements GeneratedComponentManager<Object> {

    /**
     * Volatile so that a thread which skips the lock in getComponentManager still sees a fully
     * built manager.
     */
    private volatile FragmentComponentManager componentManager;

    private final Object componentLock = new Object();

    private ContextWrapper contextWrapper;

    /**
     * Written together with contextWrapper. It stays false until the first initialization, which
     * is why getContext returns null before attach.
     */
    private boolean contextFixDisabled;

    private boolean injected = false;

    /**
     * Package-private, so only classes in app.hilt.base can extend this. The flag is passed
     * unchanged to the BaseBindingBottomSheet constructor.
     */
    HiltBindingFragment(boolean fullScreenDialog) {
        super(fullScreenDialog);
    }

    /**
     * The body runs once. After the first call both fields stay fixed, even if super.getContext()
     * later changes or becomes null.
     */
    private void initializeComponentContext() {
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Returns the generated ComponentManager for this object.
     */
    public final FragmentComponentManager getComponentManager() {
        // Double-checked locking. The outer check skips the lock once the manager exists, and the
        // inner check stops two racing threads from each creating one.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = this.createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    /**
     * Creates the ComponentManager.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    /**
     * Hilt generated component object
     */
    @Override
    public final Object generatedComponent() {
        return this.getComponentManager().generatedComponent();
    }

    protected void inject() {
        if (!this.injected) {
            // The flag is set before injecting, so a second attach does not inject again. The cast
            // requires the runtime object to be a JobFormOptionSheet; any other subclass fails
            // with ClassCastException.
            this.injected = true;
            ((BindingFragmentComponent) this.generatedComponent())
                    .inject(((JobFormOptionSheet) Casts.unsafeCast(this)));
        }
    }

    @Override
    public Context getContext() {
        // Before attach, super.getContext() is null and contextFixDisabled is still false, so null
        // comes back. If the flag was set true, a later null host context still returns the cached
        // wrapper.
        if (super.getContext() == null && !contextFixDisabled) {
            return null;
        } else {
            initializeComponentContext();
            return contextWrapper;
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        // In androidx, onAttach(Context) itself calls onAttach(Activity) when an activity hosts
        // the fragment. The two calls below are then repeats, which the null check and the
        // injected flag turn into no-ops.
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater parentInflater = super.onGetLayoutInflater(savedInstanceState);
        // The clone keeps the parent inflater's settings but inflates views with a context wrapper
        // tied to this fragment.
        return parentInflater.cloneInContext(FragmentComponentManager.createContextWrapper(parentInflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Read before initializeComponentContext, so on the first attach it is null and the check
        // passes. On any later attach the wrapper must resolve to this same activity.
        final ContextWrapper contextWrapper = this.contextWrapper;

        Preconditions.checkState(
                contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        initializeComponentContext();
        inject();
    }
}
