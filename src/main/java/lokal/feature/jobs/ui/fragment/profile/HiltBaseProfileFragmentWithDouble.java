/*
 * Gives this bottom sheet Hilt injection by wrapping its host context in a component context and
 * injecting the concrete ProfileBottomSheetFragment through InjectorFive on its first attach. Both
 * onAttach overloads call ensureContext and then injectIfNeeded, so whichever comes first does the
 * work. getContext and onGetLayoutInflater return the wrapped context. The component manager is
 * built lazily under a lock and then shared by all callers.
 */
package lokal.feature.jobs.ui.fragment.profile;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.inject.InjectorFive;
import app.ui.sheets.BaseBindingBottomSheet;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import app.util.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

/**
 * @param <BINDING> type of the binding.
 */
public abstract class HiltBaseProfileFragmentWithDouble<BINDING extends androidx.viewbinding.ViewBinding>
        extends BaseBindingBottomSheet<BINDING>
        implements GeneratedComponentManagerHolder {

    /**
     * Created once and kept after detach, so a later attach can be matched against its activity.
     */
    private ContextWrapper componentContext;
    /**
     * False until ensureContext runs, so getContext returns null before the first attach.
     */
    private boolean needsContextFallback;
    /**
     * Volatile so the unlocked null check in componentManager never sees a half-built manager.
     */
    private volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Shared by both onAttach overloads so injection happens only once.
     */
    private boolean injected = false;

    /**
     * Package-private, so only subclasses in this package can extend it; fullscreen and
     * maxHeightPercent are passed unchanged to BaseBindingBottomSheet.
     */
    HiltBaseProfileFragmentWithDouble(boolean fullscreen,double maxHeightPercent) {
        super(fullscreen,maxHeightPercent);
    }

    /**
     * Does its work only on the first call; the fallback flag is taken from the super context at
     * that same time.
     */
    private void ensureContext() {
        if (componentContext == null) {
            componentContext = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            needsContextFallback = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * The unlocked test avoids locking after the first creation; the locked test stops two racing
     * threads from each building a manager.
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
            // Set ahead of injection, so a thrown inject is not repeated on a later attach.
            injected = true;
            ((InjectorFive) generatedComponent())
                    .inject(UnsafeCasts.<ProfileBottomSheetFragment>unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // Before attaching, stay null unless the context fix is disabled.
        if (super.getContext() == null && !needsContextFallback) {
            return null;
        }
        // Example: once detached, super.getContext() is null; a true flag still yields the old
        // wrapper, a false flag has already returned null above.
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

        // On a repeat attach the stored wrapper's activity must equal the new activity; a
        // different one fails this check.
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
