package app.belrinex;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import app.util.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base fragment that creates its Hilt component lazily, wraps its context, and injects members
 * once through JobPreferenceFragmentInjector.
 */
public abstract class HiltInjectedFragment extends Fragment
    implements GeneratedComponentManager<Object> {
  private volatile FragmentComponentManager componentManager;
  private final Object componentLock = new Object();
  private boolean injected = false;

  /** Default constructor for instantiation. */
  HiltInjectedFragment() {
    super();
  }

  private ContextWrapper contextWrapper;
  private boolean hasBaseContext;

  /**
   * The wrapper is built once from the first non-null host context and then kept for the life of
   * this fragment instance.
   */
  private void ensureContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper =
          FragmentComponentManager.createContextWrapper(
              super.getContext(), this);
      // true when the getContext() fix is disabled
      hasBaseContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /** Returns the component manager, creating it once on first use. */
  public final FragmentComponentManager getComponentManager() {
    // Double-checked locking; the volatile field ensures other threads see a fully built manager.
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

  protected void injectIfNeeded() {
    if (!injected) {
      // The flag is set before injecting, so the second onAttach overload becomes a no-op and
      // injection runs at most once.
      injected = true;
      JobPreferenceFragmentInjector injector = (JobPreferenceFragmentInjector) generatedComponent();
      injector.inject(UnsafeCasts.unsafeCast(this));
    }
  }

  /** Returns the generated component of this fragment. */
  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  /** Return the {@link ContextWrapper} for {@code this} or {@code null} if this does not have one. */
  @Nullable
  @Override
  public Context getContext() {
    // Before attach, this returns null unless the getContext fix is disabled, in which case the
    // wrapper is built and returned.
    if (super.getContext() == null && !hasBaseContext) {
      return null;
    }
    ensureContextWrapper();
    return contextWrapper;
  }

  /** Returns the default {@link ViewModelProvider.Factory} for this fragment. */
  @Override
  @NonNull
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /** Called when the fragment is attached to the given {@code context}. */
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureContextWrapper();
    injectIfNeeded();
  }

  /** Called to get the {@code LayoutInflater} for this fragment. */
  @Override
  @NonNull
  public LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The inflater is cloned around a wrapper so that views inflated by this fragment can reach
    // its component.
    return inflater.cloneInContext(
        FragmentComponentManager.createContextWrapper(inflater, this));
  }

  /** Called when the fragment is attached to the given {@code activity}. */
  @SuppressWarnings({"deprecation", "MissingSuperCall"})
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // A second attach must reach the same activity as the first, because the wrapper and the
    // injected members are tied to it.
    Preconditions.checkState(
        contextWrapper == null
            || FragmentComponentManager.findActivity(
            contextWrapper)
            == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be"
            + " retained.");
    ensureContextWrapper();
    injectIfNeeded();
  }
}
