/*
 * Hilt layer over BaseNestedFragment that fills a ClassifiedFragment from ClassifiedComponent. The
 * component manager is created lazily under a lock, and the host context is wrapped once so
 * getContext and inflated views see the component. Injection happens on the first onAttach of
 * either overload, guarded by the injected flag.
 */
package app.talrara;


import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.util.Casts;
import base.BaseFeedFragment;
import app.util.ObjectSupplier;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

abstract class HiltNestedFragment extends BaseFeedFragment
    implements ObjectSupplier {
  private ContextWrapper componentContext;

  private boolean disableGetContextFix;

  /**
   * Marked volatile for the double-checked creation in getComponentManager.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  /**
   * Package-private, so only classes in app.talrara can extend it.
   */
  HiltNestedFragment() {
    super();
  }

  private void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix =
          FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  protected void inject() {
    // injected is set before the component call, so if that call throws, the fragment stays marked
    // as injected although it was not.
    if (!injected) {
      injected = true;
      ClassifiedComponent injector =
          ((ClassifiedComponent) get());
      ClassifiedComponent unsafeInjector =
          injector;
      ClassifiedFragment classifiedFragmentInjected =
          Casts
              .unsafeCast(this);
      // Casts.unsafeCast assumes the runtime object is a ClassifiedFragment or a subtype of it.
      unsafeInjector.inject(classifiedFragmentInjected);
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Returns null when detached, unless ContextChecker disabled the fix; in that case the stored
    // wrapper is returned.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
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
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Inflated views receive a context wrapper bound to this fragment's component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  public final FragmentComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Read before initialization: null on the first attach, otherwise the wrapper kept from an
    // earlier one.
    ContextWrapper wrappedContext = componentContext;
    Preconditions.checkState(
        wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }
}
