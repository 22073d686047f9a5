/*
 * Base dialog fragment that ties CommentBlockDialogFragment to Hilt. It wraps the attached
 * context, builds one FragmentComponentManager on first use, and injects the subclass at most
 * once. Either onAttach overload performs the wrap and the injection, so repository is set before
 * onCreateDialog starts loading reasons. getContext, the layout inflater and the default ViewModel
 * factory all go through the same wrapper and component.
 */
package dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import app.util.ObjectSupplier;
import app.util.Preconditions;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;



abstract class HiltCommentBlockDialogBase
        extends DialogFragment
        implements ObjectSupplier {

    private ContextWrapper contextWrapper;
    /**
     * Set together with the wrapper; true lets getContext keep returning the wrapper once the
     * fragment's own context is gone.
     */
    private boolean hasBaseContext;
    private volatile FragmentComponentManager componentManagerCache;
    private final Object componentLock = new Object();
    private boolean injected = false;


    /**
     * Wraps the base context once; called from onAttach and getContext.
     */
    private void initializeContext() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(
                    super.getContext(), this);
            hasBaseContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }


    /**
     * Lazily creates the component manager.
     */
    public final FragmentComponentManager componentManager() {
        if (componentManagerCache == null) {
            // The second null check inside the lock stops two threads that both saw null from each
            // creating a manager.
            synchronized (componentLock) {
                if (componentManagerCache == null) {
                    componentManagerCache = createComponentManager();
                }
            }
        }
        return componentManagerCache;
    }

    /**
     * Creates the component manager used by {@link #componentManager()}.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void inject() {
        // Both onAttach overloads call this, and the flag keeps the repository from being assigned
        // twice.
        if (!injected) {
            injected = true;
            CommentBlockInjector injector = (CommentBlockInjector) generatedComponent();
            injector.inject((CommentBlockDialogFragment) UnsafeCasts.unsafeCast(this));
        }
    }


    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }


    @Override
    public Context getContext() {
        // Null only while nothing valid has been wrapped; otherwise the cached wrapper is
        // returned, and it is created here if needed.
        if (super.getContext() == null && !hasBaseContext) {
            return null;
        }
        initializeContext();
        return contextWrapper;
    }


    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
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
        // Clones the inflater with a wrapper around it, so views inflated for this dialog see the
        // fragment's component context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = contextWrapper;
        // Fails when the fragment is reattached to a different activity, because the wrapper and
        // the injected fields were built for the first one.
        Preconditions.checkState(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        initializeContext();
        inject();
    }

}
