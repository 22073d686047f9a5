/*
 * Performs member injection once, when a context first becomes available. The constructor
 * registers a listener that calls injectOnContextAvailable2, which casts the obtained injector to
 * WebViewActivityInjector and calls inject with the activity. The injected flag keeps any repeated
 * call from injecting again.
 */
package get.lokal.localnews.activities;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import lokal.libraries.common.ui.activities.BaseActivity;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

abstract class WebViewBaseActivity extends BaseActivity {

    private boolean injected = false;

    WebViewBaseActivity() {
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
            ((WebViewActivityInjector) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent()).inject(UnsafeCasts.unsafeCast(this));
        }
    }
}
