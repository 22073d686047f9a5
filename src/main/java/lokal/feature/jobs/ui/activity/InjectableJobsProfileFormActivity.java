/*
 * Extends BaseBindingActivity and injects profile-form dependencies once the context is available.
 * The constructor registers a listener, and when it fires, inject fetches the generated component
 * through ObjectSupplier, casts it to JobsProfileFormComponent, and injects this activity as a
 * JobsProfileFormActivity.
 */
package lokal.feature.jobs.ui.activity;

import android.content.Context;

import app.util.Casts;
import app.util.ObjectSupplier;
import androidx.activity.contextaware.OnContextAvailableListener;

public abstract class InjectableJobsProfileFormActivity extends BaseBindingActivity {
    /**
     * A private flag belongs to this class alone, so it is separate from any flag declared in a
     * superclass.
     */
    private boolean injected2 = false;
    InjectableJobsProfileFormActivity() {
        setupContextListener();
    }

    private void setupContextListener() {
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
        if (!injected2) {
            injected2 = true;
            ((JobsProfileFormComponent) ((ObjectSupplier) Casts.unsafeCast(this)).generatedComponent())
                    .inject((JobsProfileFormActivity) Casts.unsafeCast(this));
        }
    }
}
