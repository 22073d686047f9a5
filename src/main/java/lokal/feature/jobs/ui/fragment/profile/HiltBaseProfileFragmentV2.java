/*
 * Hooks this bottom sheet into Hilt by wrapping its host context in a component context and
 * injecting the concrete JobActionFragment (JobActionInjector) or MandatoryProfileSuccessFragment
 * (ProfileFragmentInjector) when it first attaches.
 * Each onAttach overload runs ensureContext and then injectIfNeeded, so the first one does the
 * work and the second finds it done. getContext and onGetLayoutInflater both expose the wrapped
 * context. The component manager is created lazily under a lock and then shared.
 */
package lokal.feature.jobs.ui.fragment.profile;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.inject.JobActionInjector;
import app.inject.ProfileFragmentInjector;
import app.ui.sheets.BaseBindingBottomSheet;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import app.util.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltBaseProfileFragmentV2<BINDING extends androidx.viewbinding.ViewBinding>
        extends BaseBindingBottomSheet<BINDING>
        implements GeneratedComponentManagerHolder {

    /**
     * Built once and never cleared, so a later attach can be checked against the activity it was
     * built from.
     */
    private ContextWrapper componentContext;
    /**
     * False until ensureContext runs, which keeps getContext returning null before the first
     * attach.
     */
    private boolean needsContextFallback;
    /**
     * Volatile so the unlocked read in componentManager sees a fully constructed manager.
     */
    private volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Makes the two onAttach overloads inject only once between them.
     */
    private boolean injected = false;

    /**
     * Package-private, so only subclasses in this package can extend it; fullscreen goes unchanged
     * to BaseBindingBottomSheet.
     */
    HiltBaseProfileFragmentV2(boolean fullscreen) {
        super(fullscreen);
    }

    HiltBaseProfileFragmentV2(boolean fullscreen, double maxHeightPercent) {
        super(fullscreen, maxHeightPercent);
    }

    /**
     * Runs its body only once; the fallback flag is decided from the super context at the moment
     * the wrapper is made.
     */
    private void ensureContext() {
        if (componentContext == null) {
            componentContext = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            needsContextFallback = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * The outer test avoids locking once set; the inner test stops a second thread that waited on
     * the lock from creating another manager.
     */
    public final dagger.hilt.android.internal.managers.FragmentComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Creates a new component manager for this Fragment.
     */
    protected dagger.hilt.android.internal.managers.FragmentComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    /**
     * Injects this fragment's members, at most once.
     */
    protected void injectIfNeeded() {
        if (!injected) {
            // Set before injecting, so an inject that throws is not attempted again on the next
            // attach.
            injected = true;
            if (this instanceof JobActionFragment) {
                ((JobActionInjector) generatedComponent()).inject((JobActionFragment) this);
            } else {
                ((ProfileFragmentInjector) generatedComponent())
                        .injectProfileFragment(UnsafeCasts.<MandatoryProfileSuccessFragment>unsafeCast(this));
            }
        }
    }

    @Override
    public Context getContext() {
        // Before attaching, stay null unless the context fix is disabled.
        if (super.getContext() == null && !needsContextFallback) {
            return null;
        }
        // Example: after detach super.getContext() is null; with the flag true the old wrapper is
        // still returned, with it false the check above returns null.
        ensureContext();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        ensureContext();
        injectIfNeeded();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(
            Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater around a component wrapper so inflated views see this fragment's
        // component context.
        return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // On a repeat attach the activity inside the existing wrapper must equal the new one; a
        // different activity fails here.
        Preconditions.checkState(
                componentContext == null
                        || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(componentContext)
                        == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");

        ensureContext();
        injectIfNeeded();
    }

}
