/*
 * Base for ClassifiedFeedbackActivity that performs field injection once the activity's context
 * becomes available. The constructor registers a context-available listener that calls
 * injectOnContextAvailable2. The injected flag keeps the component's inject call to a single run
 * even if the listener fires again. Subclasses can rely on injected fields only after that point,
 * not in their own constructors.
 */
package get.lokal.localnews.activities.feedback;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import lokal.libraries.common.ui.activities.BaseActivity;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

abstract class HiltClassifiedFeedbackActivity extends BaseActivity {
    private boolean injected = false;

    HiltClassifiedFeedbackActivity() {
        setupContextListener();
    }

    private void setupContextListener() {
        this.addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                HiltClassifiedFeedbackActivity.this.injectOnContextAvailable2();
            }
        });
    }

    @Override
    protected void injectOnContextAvailable2() {
        if (!this.injected) {
            this.injected = true;
            ClassifiedFeedbackComponent component =
                    (ClassifiedFeedbackComponent) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent();
            component.inject((ClassifiedFeedbackActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
