/*
 * Gives the fragment that extends it Hilt field injection. getComponentManager builds the fragment
 * component lazily, generatedComponent reaches it, and inject has it fill the fragment's fields
 * the first time either onAttach overload runs. Both overloads first create the context wrapper
 * that getContext then returns instead of the host context, and onGetLayoutInflater clones the
 * inflater around a similar wrapper.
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
/**
 * Hilt base of JobProfileCategoryFragment: creates its fragment component on demand and injects its members once, on attach.
 */
public abstract class BaseBottomSheetFragment extends Fragment implements GeneratedComponentManager {
    private ContextWrapper contextWrapper;
    private final Object componentLock;
    /**
     * Volatile, so the unlocked null check in getComponentManager sees a fully built manager.
     */
    private volatile FragmentComponentManager componentManager;
    /**
     * Set from Hilt's get-context fix flag; when true, getContext keeps returning the wrapper
     * after the host context is gone.
     */
    private boolean contextChecked;
    private boolean injected;

    BaseBottomSheetFragment() {
        super();
        this.componentLock = new Object();
        this.injected = false;
    }
    private void ensureComponentContext() {
        if(contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextChecked = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final FragmentComponentManager getComponentManager() {
        if(this.componentManager == null) {
            final Object lock = this.componentLock;
            synchronized(lock) {
                // Checked again under the lock so a thread that lost the race reuses the manager
                // instead of building another.
                if(this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }

        return this.componentManager;
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }
    protected void inject() {
        if(!this.injected) {
            this.injected = true;
            ((ProfileV6Injector)this.generatedComponent()).inject((JobProfileCategoryFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    public Context getContext() {
        // No host context while the fix is enabled: return null, as a plain fragment would.
        if(super.getContext() == null && !this.contextChecked) {
            return null;
        }

        this.ensureComponentContext();
        return contextWrapper;
    }

    public final Object generatedComponent() {
        return this.getComponentManager().generatedComponent();
    }

    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public void onAttach(android.content.Context context) {
        // In androidx this super call invokes onAttach(Activity) when an activity hosts the
        // fragment, and that overload already injects; the wrapper check and the injected flag
        // make the next two calls no-ops.
        super.onAttach(context);
        this.ensureComponentContext();
        this.inject();
    }

    public android.view.LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    public void onAttach(android.app.Activity activity) {
        super.onAttach(activity);
        final ContextWrapper contextWrapper = this.contextWrapper;
        // Throws IllegalStateException when the wrapper from an earlier attach belongs to another
        // activity.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        inject();
    }

}
