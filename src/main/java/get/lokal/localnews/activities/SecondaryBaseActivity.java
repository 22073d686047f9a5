/*
 * Performs member injection once, when a context first becomes available. The constructor
 * registers a listener that calls injectOnContextAvailable2, which casts the obtained injector to
 * SecondaryActivityInjector and passes the activity to injectSecondary. The injected flag makes
 * later calls do nothing.
 */
package get.lokal.localnews.activities;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import lokal.libraries.common.ui.activities.BaseActivity;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

abstract class SecondaryBaseActivity extends BaseActivity {

    private boolean injected = false;

    SecondaryBaseActivity() {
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
            ((SecondaryActivityInjector) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectSecondary(UnsafeCasts.unsafeCast(this));
        }
    }
}
