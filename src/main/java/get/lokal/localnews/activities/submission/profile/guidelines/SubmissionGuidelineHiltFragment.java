/*
 * Provides Hilt injection for a SubmissionGuidelinesFragment. The fragment lazily creates a single
 * FragmentComponentManager and exposes its component through generatedComponent(). On attach, it
 * wraps the host context and injects itself once through that component. getContext() and the
 * layout inflater hand out the wrapped context, so callers and inflated views get a context tied
 * to this fragment. The default ViewModel factory is replaced with one from
 * DefaultViewModelFactories.
 */
package get.lokal.localnews.activities.submission.profile.guidelines;

import app.util.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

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



public abstract class SubmissionGuidelineHiltFragment extends Fragment implements GeneratedComponentManager {

    /**
     * Volatile, so the double-checked creation in getComponentManager publishes a fully built
     * manager to other threads.
     */
    private volatile FragmentComponentManager componentManager;

    private final Object componentLock = new Object();

    private ContextWrapper componentContext;
    /**
     * Holds the FragmentGetContextFix flag read when the wrapper is made; when it is true,
     * getContext() keeps returning the wrapper even after the fragment's own context is gone.
     */
    private boolean needsContextCheck;

    private boolean injected = false;

    SubmissionGuidelineHiltFragment() {}

    @Override
    public Context getContext() {
        if (super.getContext() == null && !needsContextCheck) {
            return null;
        }
        initializeContext();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    private void initializeContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            needsContextCheck = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    /**
     * Returns the component manager for this. If the manager does not yet exist, calls {@link
     * #createComponentManager()} to create it.
     */
    public final FragmentComponentManager getComponentManager() {
        // Double-checked locking: the unlocked read skips the lock once the manager exists, and
        // the second read under componentLock stops two threads from each creating a manager.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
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
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = componentContext;
        // Rejects an attach to a different activity than the one the cached wrapper was built
        // from, because the wrapper and the injected fields belong to the first host.
        Preconditions.checkState(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeContext();
        inject();
    }

    protected void inject() {
        // Both onAttach overloads reach this method; the flag makes only the first call inject.
        if (!injected) {
            injected = true;

            SubmissionGuidelineFragmentInjector injector = ((SubmissionGuidelineFragmentInjector) generatedComponent());

            injector.inject((SubmissionGuidelinesFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }
}
