/*
 * Base activity that injects itself once, from a context-available listener registered in its
 * constructor, through an injector obtained from get().
 */
package get.lokal.localnews.activities.classifieds;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import app.util.Casts;
import app.util.ObjectSupplier;

import lokal.libraries.common.ui.activities.BaseActivity;

/**
 * Injects the activity once its context becomes available.
 */
public abstract class InjectableViewProfileActivity
    extends BaseActivity {
  /**
   * Makes repeated inject calls, from the listener or elsewhere, do nothing.
   */
  private boolean injected = false;

  InjectableViewProfileActivity() {
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  protected void inject() {
    // The activity is cast to ObjectSupplier, and its get() result to ViewProfileInjector, which
    // receives this activity as a ViewProfileActivity.
    if (!injected) {
      injected = true;
      ((ViewProfileInjector) ((ObjectSupplier) Casts.unsafeCast(this))
          .get())
          .injectViewProfile(Casts.unsafeCast(this));
    }
  }
}
