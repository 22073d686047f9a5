/*
 * Injects AppExitActivity's fields once, when the activity's context first becomes available, by
 * asking its component manager for an AppExitActivityComponent.
 */
package get.lokal.localnews.aaa_new.ui.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import lokal.libraries.common.ui.activities.BaseActivity;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

abstract class BaseAppExitActivity extends BaseActivity {
  /**
   * Keeps injection from running twice if the callback fires again.
   */
  private boolean injected = false;

  BaseAppExitActivity() {
    // Registering in the constructor puts the listener in place before onCreate dispatches context
    // availability.
    registerContextListener();
  }

  private void registerContextListener() {
      addOnContextAvailableListener(
              new OnContextAvailableListener() {
                  @Override
                  public void onContextAvailable(Context context) {
                      injectOnContextAvailable2();
                  }
              });
  }

  /**
   * Injects the members of AppExitActivity the first time this is called.
   */
  @Override
  protected void injectOnContextAvailable2() {
    // Both casts assume this object is a GeneratedComponentManager whose component implements
    // AppExitActivityComponent; otherwise a ClassCastException is thrown.
    if (!injected) {
      injected = true;

     ((AppExitActivityComponent) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent()).inject((AppExitActivity) UnsafeCasts.unsafeCast(this));

    }
  }
}
