package app.inject;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

/**
 * Fragment base that lazily creates a Hilt component and injects its members only once, on attach.
 */
public abstract class HiltEducationFragment extends Fragment implements ag.c_2 {
    private ContextWrapper contextWrapper;
    private final Object componentLock;
    /**
     * Volatile, so the double-checked creation below publishes a completely built manager.
     */
    private volatile FragmentComponentManager componentManager;
    private boolean contextChecked;
    private boolean injected;

    HiltEducationFragment() {
        super();
        this.componentLock = new Object();
        this.injected = false;
    }

    /**
     * Runs only while no wrapper exists. contextChecked keeps uf.a_2.a of the base context from
     * that same moment.
     */
    private void ensureComponentContext() {
        if(contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextChecked = uf.a_2.a(super.getContext());
        }
    }

    public final FragmentComponentManager getComponentManager() {
        // The unsynchronised read avoids locking later. The synchronised recheck ensures a single
        // manager.
        if(componentManager == null) {
            final Object lock = componentLock;
            synchronized(lock) {
                if(componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }

        return componentManager;
    }


    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    // Members are injected only once per instance
    protected void inject() {
        if(!injected) {
            // The flag is set ahead of injection, so repeated or reentrant attaches inject nothing
            // more.
            injected = true;
            ((EducationFragmentInjector)d0()).injectEducationFragment((EducationFragment) ag.e_2.a(this));
        }
    }

    public Context getContext() {
        // Null only while detached and with contextChecked false. In every other case it returns
        // the wrapper.
        if(super.getContext() == null && !contextChecked) {
            return null;
        }
        ensureComponentContext();
        return contextWrapper;
    }

    public final Object d0() {
        return getComponentManager().generatedComponent();
    }

    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return xf.a_2.b(this, super.getDefaultViewModelProviderFactory());
    }

    public void onAttach(Context context0) {
        super.onAttach(context0);
        ensureComponentContext();
        inject();
    }

    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // The inflater is cloned with a fragment wrapper, so inflated views resolve against this
        // component.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    public void onAttach(Activity activity) {
        super.onAttach(activity);
        final ContextWrapper contextWrapper = this.contextWrapper;
        // Captured before ensureComponentContext. A reattach to a different activity fails the
        // check with the message.
        ag.d_2.c(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        inject();
    }

}
