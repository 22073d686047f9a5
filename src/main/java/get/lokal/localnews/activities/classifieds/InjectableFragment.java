/*
 * Base bottom sheet that attaches a Hilt fragment component to the fragment and injects the
 * fragment when it attaches. Either onAttach overload wraps the host context once in a component
 * context and then calls injectOnce. injectOnce gets an injector from get() and passes it this
 * fragment. getContext and the layout inflater both hand out that wrapped context. The component
 * manager is created lazily under a lock, and generatedComponent reads from it.
 */
package get.lokal.localnews.activities.classifieds;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;


import dagger.hilt.android.internal.managers.FragmentComponentManager;

import app.dialog.ConnectivityBottomSheet;

import app.util.Casts;
import app.util.Preconditions;
import app.util.ObjectSupplier;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;


public abstract class InjectableFragment extends ConnectivityBottomSheet implements ObjectSupplier {

  private ContextWrapper componentContext;

  /**
   * Volatile so the double-checked creation in componentManager publishes a fully built manager to
   * other threads.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();
  /**
   * Set before the injector call, so injection runs at most once per instance even when both
   * onAttach overloads fire.
   */
  private boolean injected = false;
  /**
   * Holds the result of isFragmentGetContextFixDisabled; while false, getContext returns null
   * whenever the base context is null.
   */
  private boolean isHiltContext;

  private void initComponentContext() {

    // The wrapper is built only on the first call; later calls keep the context captured then,
    // which the check in onAttach(Activity) relies on.
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      isHiltContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  public final FragmentComponentManager componentManager() {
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

  /**
   * The result of get() is cast to FragmentInjector, which throws ClassCastException if it is not
   * one.
   */
  protected void injectOnce() {
    if (!injected) {
      injected = true;
      ((FragmentInjector) get()).injectFragment(Casts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    if (super.getContext() == null && !isHiltContext) {
      return null;
    }
    initComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initComponentContext();
    injectOnce();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The inflater is cloned around a component wrapper, so views inflated by this fragment see
    // the fragment component rather than the bare host context.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  @SuppressWarnings("deprecation")
  public void onAttach(Activity activity) {
    super.onAttach(activity);

    // Once a component context exists, it must wrap the same activity passed here; reattaching to
    // a different activity fails this check.
    Preconditions.checkState(
        componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
        "onAttach called multiple times with different Context! "
            + "Hilt Fragments should not be retained.");
    initComponentContext();
    injectOnce();
  }
}
