/*
 * Sits on ConnectivityAwareFragment and keeps its own context wrapper, context flag and once-only
 * guard. It overrides injectOnce to inject this instance as a LanguagePopupDialog through
 * DialogComponentInjector. Its two onAttach overloads and getContext follow the same order as the
 * Hilt bases: wrap the context first, then inject once.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import app.util.Casts;
import app.util.ObjectSupplier;
import app.util.Preconditions;
import dagger.hilt.android.flags.FragmentGetContextFix;

public abstract class ComponentDialogFragment
        extends ConnectivityAwareFragment {
    private ContextWrapper contextWrapper2;
    private boolean injected4;

    /**
     * Injects this fragment, which is a {@link LanguagePopupDialog}, once.
     */
    @Override
    protected void injectOnce() {
        // Because this overrides injectOnce, a superclass call to injectOnce on this object also
        // lands here. It is guarded by its own flag, separate from any flag in the superclass.
        if (!injectedOnce2) {
            injectedOnce2 = true;
            ((DialogComponentInjector)
                    ((ObjectSupplier) Casts.unsafeCast(this))
                            .generatedComponent())
                    .inject((LanguagePopupDialog) Casts.unsafeCast(this));
        }
    }

    /**
     * Only ever set to true, so the dialog is injected at most once per instance.
     */
    private boolean injectedOnce2 = false;

    @Override
    public Context getContext() {
        // Returns null before attach unless ContextChecker set the flag when the wrapper was
        // built.
        if (super.getContext() == null && !injected4) {
            return null;
        }
        initContext();
        return contextWrapper2;
    }

    @Override
    public void onAttach(Context context) {
        // The nested onAttach(Activity) call from the framework may already have run initContext
        // and injectOnce; both are idempotent.
        super.onAttach(context);
        initContext();
        injectOnce();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(
                FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A repeated attach must reach the same activity through the stored wrapper, or the state
        // check fails.
        ContextWrapper contextWrapper = this.contextWrapper2;
        Preconditions.checkState(
                contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        initContext();
        injectOnce();
    }

    private void initContext() {
        if (contextWrapper2 == null) {
            // Wraps whatever super.getContext() returns on the first call; the wrapper is never
            // rebuilt.
            contextWrapper2 = FragmentComponentManager.createContextWrapper(
                    super.getContext(), this);
            injected4 = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }
}
