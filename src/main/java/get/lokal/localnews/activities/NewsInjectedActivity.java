/*
 * Performs member injection once, when a context first becomes available. The constructor
 * registers a context-available listener that calls injectOnContextAvailable2. That method casts
 * the injector it obtains to AdvertiserFeedbackWebViewActivityInjector and calls inject. The
 * injected flag turns any later call into a no-op.
 */
package get.lokal.localnews.activities;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import lokal.libraries.common.ui.activities.BaseActivity;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

abstract class NewsInjectedActivity extends BaseActivity {

    private boolean injected = false;

    NewsInjectedActivity() {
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
            ((AdvertiserFeedbackWebViewActivityInjector) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent()).inject(UnsafeCasts.unsafeCast(this));
        }
    }
}
