/*
 * Adds Hilt injection to this bottom sheet by wrapping its host context in a component context and
 * injecting the concrete ResumeUploadDialog through ProfileSectionInjector (MandatoryProfileFragment through
 * MandatoryProfileInjector) when it first attaches.
 * Each onAttach overload calls ensureContext and then injectIfNeeded, so the first does the work
 * and the second finds it done. getContext and onGetLayoutInflater hand out the wrapped context.
 * The component manager is created lazily under a lock and then shared.
 */
package lokal.feature.jobs.ui.fragment.profile;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.inject.MandatoryProfileInjector;
import app.inject.ProfileSectionInjector;
import app.ui.sheets.BaseBindingBottomSheet;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import app.util.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

/**
 * @param <BINDING> type of the binding.
 */
public abstract class BaseBindingFragment<BINDING extends androidx.viewbinding.ViewBinding>
        extends BaseBindingBottomSheet<BINDING>
        implements GeneratedComponentManagerHolder {

    /**
     * Built once and kept after detach, so a later attach is checked against the activity it came
     * from.
     */
    private ContextWrapper componentContext;
    /**
     * Remains false until ensureContext runs, so getContext returns null before the first attach.
     */
    private boolean needsContextFallback;
    /**
     * Volatile so the unlocked read in componentManager sees a fully constructed manager.
     */
    private volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Lets the two onAttach overloads share a single injection.
     */
    private boolean injected = false;

    /**
     * Package-private, so only subclasses in this package can extend it; fullscreen and
     * maxHeightPercent are forwarded unchanged to BaseBindingBottomSheet.
     */
    BaseBindingFragment(boolean fullscreen, double maxHeightPercent) {
        super(fullscreen, maxHeightPercent);
    }

    /**
     * Builds the wrapper only once, fixing the fallback flag from the super context at the same
     * moment.
     */
    private void ensureContext() {
        if (componentContext == null) {
            componentContext = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            needsContextFallback = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * The outer check skips the lock once set; the inner one keeps a thread that waited on the
     * lock from making a second manager.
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
            // Set before the inject call, so an inject that throws is not retried on the next
            // attach.
            injected = true;
            if (this instanceof MandatoryProfileFragment) {
                ((MandatoryProfileInjector) generatedComponent()).inject((MandatoryProfileFragment) this);
            } else {
                ((ProfileSectionInjector) generatedComponent())
                        .injectProfileSection(UnsafeCasts.<ResumeUploadDialog>unsafeCast(this));
            }
        }
    }

    @Override
    public Context getContext() {
        // Before attaching, stay null unless the context fix is disabled.
        if (super.getContext() == null && !needsContextFallback) {
            return null;
        }
        // Example: after detach super.getContext() is null; if the flag is true the old wrapper is
        // still returned, otherwise the check above returned null.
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

        // On a repeat attach the activity found in the existing wrapper must be the new activity;
        // any other fails this check.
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
