/*
 * Runs member injection for a SubmissionGuidelineActivity once, when the activity's context first
 * becomes available. The constructor registers a listener that calls inject(), which asks this
 * object, cast to GeneratedComponentManager, for its component and passes this object, cast to
 * SubmissionGuidelineActivity, to that component's inject method as a
 * SubmissionGuidelineActivityInjector.
 */
package get.lokal.localnews.activities.submission.profile.guidelines;

import dagger.hilt.internal.UnsafeCasts;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import lokal.libraries.common.ui.activities.BaseActivity;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class SubmissionGuidelineHiltActivity extends BaseActivity {

    /**
     * Set before injecting, so any later call to inject(), from the listener or elsewhere, does
     * nothing.
     */
    private boolean injected = false;

    SubmissionGuidelineHiltActivity() {
        super();
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(
                new OnContextAvailableListener() {
                    @Override
                    public void onContextAvailable(Context context) {
                        inject();
                    }
                });
    }

    @Override
    protected void inject() {
        if (!injected) {
            injected = true;

            SubmissionGuidelineActivityInjector injector = (SubmissionGuidelineActivityInjector)
                    ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent();

            injector.inject((SubmissionGuidelineActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
