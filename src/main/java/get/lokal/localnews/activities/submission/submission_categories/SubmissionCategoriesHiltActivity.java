/*
 * Runs member injection once, when the activity's context first becomes available. The listener
 * registered in the constructor calls inject(). inject() asks this object, cast to
 * GeneratedComponentManager, for its component and hands this object, cast to
 * JobsDocumentUploadWebActivity, to that component as a SubmissionCategoriesActivityInjector.
 */
package get.lokal.localnews.activities.submission.submission_categories;

import dagger.hilt.internal.UnsafeCasts;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import lokal.libraries.common.ui.activities.BaseActivity;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class SubmissionCategoriesHiltActivity extends BaseActivity {

    private boolean injected = false;

    SubmissionCategoriesHiltActivity() {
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

            // The checked casts throw ClassCastException unless the runtime object implements
            // GeneratedComponentManager and its component implements
            // SubmissionCategoriesActivityInjector.
            SubmissionCategoriesActivityInjector injector = (SubmissionCategoriesActivityInjector)
                    ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent();

            injector.inject((JobsDocumentUploadWebActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
