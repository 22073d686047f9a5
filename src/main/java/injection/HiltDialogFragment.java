/*
 * Adds JobRelevanceRedirectionDialog injection on top of a Hilt dialog base from another package
 * that has the same simple name. Unlike the other bases, this class keeps no component manager of
 * its own; inject reads the generated component through the GeneratedComponentManager interface,
 * which this object must implement. onAttach builds the context wrapper and injects once, and
 * getContext and onGetLayoutInflater return wrapped contexts.
 */
package injection;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;


import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltDialogFragment extends app.hilt.fragments.HiltDialogFragment {
    private ContextWrapper componentContext;
    private boolean contextChecked;

    private boolean injected = false;

    private void initializeComponentContext() {
        if (componentContext == null) {
            componentContext = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextChecked = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Overrides the base hook; the flag turns every call after the first, from any caller, into a
     * no-op.
     */
    @Override
    protected void inject() {
        if (!injected) {
            injected = true;
            // The component comes from the component manager held by the base class.
            DialogInjector injectable = (DialogInjector) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent();
            // This object must be a JobRelevanceRedirectionDialog, or the cast throws
            // ClassCastException.
            JobRelevanceRedirectionDialog unsafeInjectable = (JobRelevanceRedirectionDialog) UnsafeCasts.unsafeCast(this);
            injectable.injectDialog(unsafeInjectable);
        }
    }

    @Override
    public Context getContext() {
        // Before the first attach, or after the host context is gone while contextChecked is
        // false, this returns null instead of wrapping null.
        if (super.getContext() == null && !contextChecked) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Depends on super.onAttach having set the host context, because the wrapper is built from
        // super.getContext().
        initializeComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(
                dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper componentContext = this.componentContext;
        // The wrapper is never reset, so re-attaching to a different activity fails this check
        // with IllegalStateException.
        Preconditions.checkState(
                componentContext == null
                        || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        initializeComponentContext();
        inject();
    }
}
