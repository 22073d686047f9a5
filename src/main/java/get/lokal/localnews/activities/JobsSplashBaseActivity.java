/*
 * Performs member injection once, when a context first becomes available. The constructor
 * registers a listener that calls injectOnContextAvailable2, which casts the obtained injector to
 * JobsSplashInjector and calls injectSplash with the activity. The injected flag prevents a second
 * injection.
 */
package get.lokal.localnews.activities;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import lokal.libraries.common.ui.activities.BaseActivity;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

abstract class JobsSplashBaseActivity extends BaseActivity {

    private boolean injected = false;

    JobsSplashBaseActivity() {
        injectOnContextAvailable();
    }

    private void injectOnContextAvailable() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectOnContextAvailable2();
            }
        });
    }

    @Override
    protected void injectOnContextAvailable2() {
        if (!injected) {
            injected = true;
            ((JobsSplashInjector) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectSplash(UnsafeCasts.unsafeCast(this));
        }
    }
}
