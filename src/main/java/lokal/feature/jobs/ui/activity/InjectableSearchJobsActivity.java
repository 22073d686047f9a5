/*
 * Activity base class that injects search-screen dependencies once the context becomes available.
 * The constructor registers a listener whose callback calls inject. inject fetches the generated
 * component through ObjectSupplier, casts it to SearchJobsComponent, and injects this activity as
 * a SearchJobsActivity.
 */
package lokal.feature.jobs.ui.activity;

import android.content.Context;

import app.util.Casts;
import app.util.ObjectSupplier;
import androidx.activity.contextaware.OnContextAvailableListener;
import lokal.libraries.common.ui.activities.BaseActivity;

public abstract class InjectableSearchJobsActivity extends BaseActivity {
    private boolean injected = false;
    InjectableSearchJobsActivity() {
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
        // The flag keeps a repeated context callback from injecting twice. The runtime object must
        // be a SearchJobsActivity that implements ObjectSupplier.
        if (!injected) {
            injected  = true;
            ((SearchJobsComponent) ((ObjectSupplier) Casts.unsafeCast(this)).generatedComponent())
                    .inject((SearchJobsActivity) Casts.unsafeCast(this));
        }
    }
}
