package get.lokal.localnews.activities.feedback;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import lokal.libraries.common.ui.activities.BaseActivity;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base for FeedbackActivity that runs FeedbackComponent.inject when the activity's context becomes
 * available. The listener is registered in the constructor, and the injected flag stops a second
 * injection if the callback repeats. FeedbackActivity uses its injected fields only after
 * super.onCreate has returned.
 */
abstract class HiltFeedbackActivity extends BaseActivity {
    private boolean injected = false;

    HiltFeedbackActivity() {
        setupContextListener();
    }

    private void setupContextListener() {
        this.addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                HiltFeedbackActivity.this.injectOnContextAvailable2();
            }
        });
    }

    @Override
    protected void injectOnContextAvailable2() {
        if (!this.injected) {
            this.injected = true;
            FeedbackComponent component =
                    (FeedbackComponent) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent();
            component.inject((FeedbackActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
