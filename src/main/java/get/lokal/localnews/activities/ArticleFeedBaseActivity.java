/*
 * Performs member injection once, when a context first becomes available, for the feed activities
 * built on it. The constructor registers a listener that calls injectOnContextAvailable2, which
 * casts the injector it obtains to ArticleFeedInjector and calls injectArticleFeed. The injected
 * flag blocks any repeat.
 */
package get.lokal.localnews.activities;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import lokal.libraries.common.ui.activities.BaseActivity;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

abstract class ArticleFeedBaseActivity extends BaseActivity {

    private boolean injected = false;

    ArticleFeedBaseActivity() {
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
            ((ArticleFeedInjector) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectArticleFeed(UnsafeCasts.unsafeCast(this));
        }
    }
}
