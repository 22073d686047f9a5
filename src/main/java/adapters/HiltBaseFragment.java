/*
 * Base dialog fragment that wires Dagger Hilt injection into a JobCategoryMultiSelectDialog. On
 * attach it wraps the host context in a component-aware ContextWrapper, then injects once through
 * the FragmentInjector taken from a lazily built FragmentComponentManager. getContext and the
 * layout inflater both hand out component-aware wrappers, so code using them can reach the
 * fragment's component. The manager is built under double-checked locking, and a flag keeps the
 * two onAttach overloads from injecting twice.
 */
package adapters;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import app.util.Casts;
import app.util.ObjectSupplier;
import app.util.Preconditions;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class HiltBaseFragment extends DialogFragment implements ObjectSupplier {
    /**
     * Built once per instance; onAttach(Activity) checks that a later attach targets the same
     * activity as this wrapper.
     */
    private ContextWrapper contextWrapper;

    /**
     * When true, getContext keeps returning the wrapper even after the fragment's own context is
     * gone.
     */
    private boolean isGeneratedContext;

    /**
     * volatile so the unlocked first read in getComponentManager sees a fully built manager.
     */
    private volatile FragmentComponentManager componentManager;

    private final Object componentLock = new Object();

    /**
     * Set before injecting so whichever onAttach runs second does nothing.
     */
    private boolean injected = false;

    HiltBaseFragment() {
    }

    /**
     * Does nothing once the wrapper exists, so both onAttach overloads and getContext can call it.
     */
    private void initContext() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            isGeneratedContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final FragmentComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            // Assumes the concrete fragment is a JobCategoryMultiSelectDialog and the component
            // implements FragmentInjector.
            FragmentInjector injector = (FragmentInjector) generatedComponent();
            JobCategoryMultiSelectDialog fragment = Casts.unsafeCast(this);
            injector.injectFragment(fragment);
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // Returns null only when the fragment has no context and the flag is false; otherwise it
        // builds the wrapper if needed and returns it.
        if (super.getContext() == null && !isGeneratedContext) {
            return null;
        }
        initContext();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Passes the default factory to DefaultViewModelFactories so the fragment's view models
        // are created through it.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The wrapper is created before injection runs.
        initContext();
        inject();
    }


    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // The cloned inflater uses a component-aware wrapper, so views inflated for this fragment
        // get that wrapper as their context.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Reject re-attachment to a different activity than the one the context was built for.
        Preconditions.checkState(this.contextWrapper == null ||
                        FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! " +
                        "Hilt Fragments should not be retained."
        );

        initContext();
        inject();
    }
}
