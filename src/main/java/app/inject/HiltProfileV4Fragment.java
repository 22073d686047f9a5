/*
 * Abstract base fragment that attaches JobRoleSearchFragment to a Hilt component. Attaching
 * creates a fragment-scoped context wrapper and then injects once through the ProfileV4Injector
 * entry point. generatedComponent() delegates to a lazily built component manager. The overridden
 * getContext() and onGetLayoutInflater() supply wrapped contexts, so inflated views are tied to
 * the same component.
 */
package app.inject;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.util.Casts;
import app.util.ObjectSupplier;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/** Hilt base class that injects {@link JobRoleSearchFragment} once it is attached. */
public abstract class HiltProfileV4Fragment extends Fragment implements ObjectSupplier {
  /**
   * Declared volatile so the double-checked locking in getComponentManager() publishes the
   * finished manager safely across threads.
   */
  private volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;

  // Guards the lazy creation of the component manager.
  private final Object componentLock = new Object();

  /**
   * Created on first need from super.getContext() and kept for the fragment's life, since nothing
   * here clears it.
   */
  private ContextWrapper contextWrapper;
  /**
   * Result of FragmentGetContextFix for the first context. When true, getContext() keeps returning
   * the wrapper even while no host context exists.
   */
  private boolean hasParentContext;

  /**
   * Guards inject(), which both onAttach overloads call, so fields are assigned a single time.
   */
  private boolean injected = false;

  HiltProfileV4Fragment() {}

  private void initializeComponentContext() {
    if (contextWrapper == null) {
      contextWrapper = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
      hasParentContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  public final dagger.hilt.android.internal.managers.FragmentComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /** Creates the component manager. This can be overridden to create a custom component manager. */
  protected dagger.hilt.android.internal.managers.FragmentComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((ProfileV4Injector) generatedComponent())
              .inject(
                      (JobRoleSearchFragment) Casts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Matches normal fragment behaviour by returning null when detached, unless the fix flag asked
    // to keep the wrapper.
    if (super.getContext() == null && !hasParentContext) {
      return null;
    }
    initializeComponentContext();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's factory wraps the default one so view models that need injected dependencies can be
    // created for this fragment.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater parentInflater = super.onGetLayoutInflater(savedInstanceState);
    return parentInflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(parentInflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    // Because the cached wrapper is not replaced, a second onAttach with another activity is
    // rejected by this check instead of silently keeping the old context.
    Preconditions.checkState(
            wrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not"
                + " be retained.");
    initializeComponentContext();
    inject();
  }
}
