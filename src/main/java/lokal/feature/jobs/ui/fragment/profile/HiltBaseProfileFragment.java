/*
 * Lets this bottom sheet take part in Hilt injection by wrapping its host context in a component
 * context and injecting the concrete MandatoryProfileFragment when it first attaches. Both
 * onAttach overloads call ensureContext and then injectIfNeeded, so whichever runs first does the
 * work and the other finds it already done. getContext and onGetLayoutInflater hand out the
 * wrapped context. The component manager is built lazily under a lock and shared by every caller.
 */
package lokal.feature.jobs.ui.fragment.profile;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.inject.MandatoryProfileInjector;
import app.ui.sheets.BaseBindingBottomSheet;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import app.util.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltBaseProfileFragment<BINDING extends androidx.viewbinding.ViewBinding>
        extends BaseBindingBottomSheet<BINDING>
        implements GeneratedComponentManagerHolder {

    /**
     * Created once and kept, so it outlives a detach and is checked against the activity on a
     * later attach.
     */
    private ContextWrapper componentContext;
    /**
     * Stays false until ensureContext runs, so before the first attach getContext always returns
     * null.
     */
    private boolean needsContextFallback;
    /**
     * Volatile so a thread that sees it non-null on the unlocked check also sees a fully built
     * manager.
     */
    private volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Lets the two onAttach paths share one injection.
     */
    private boolean injected = false;

    /**
     * Package-private, so only subclasses in this package can extend it; fullscreen is passed
     * straight to BaseBindingBottomSheet.
     */
    HiltBaseProfileFragment(boolean fullscreen) {
        super(fullscreen);
    }

    /**
     * Builds the wrapper only on the first call, and fixes the fallback flag from the super
     * context at that same moment.
     */
    private void ensureContext() {
        if (componentContext == null) {
            componentContext = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            needsContextFallback = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * The unlocked test skips the lock once the field is set, and the second test inside the lock
     * stops two threads from each creating a manager.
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
            // Set before the inject call, so a failing inject is not retried on a later attach.
            injected = true;
            ((MandatoryProfileInjector) generatedComponent())
                    .inject(UnsafeCasts.<MandatoryProfileFragment>unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // Before attaching, stay null unless the context fix is disabled.
        if (super.getContext() == null && !needsContextFallback) {
            return null;
        }
        // Example: after a detach super.getContext() is null; if the flag is true this still
        // returns the old wrapper, and if it is false the check above returns null.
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
        // Clones the inflater around a component wrapper so views inflated through it see this
        // fragment's component context.
        return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // On a repeat attach the wrapper already exists, so the new activity must be the one found
        // inside it; any other activity fails this check.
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
