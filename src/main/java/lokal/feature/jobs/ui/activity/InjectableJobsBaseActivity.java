/*
 * Activity base class whose constructor registers a listener for context availability. When the
 * listener fires, inject takes the generated component from this activity as an ObjectSupplier,
 * treats it as a JobsBaseActivityComponent, and injects this activity as a BaseBindingActivity.
 */
package lokal.feature.jobs.ui.activity;

import android.content.Context;

import app.util.Casts;
import app.util.ObjectSupplier;
import androidx.activity.contextaware.OnContextAvailableListener;
import lokal.libraries.common.ui.activities.BaseActivity;

public abstract class InjectableJobsBaseActivity extends BaseActivity {
    private boolean injected = false;
    InjectableJobsBaseActivity() {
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
        // Only the first callback injects. The cast to ObjectSupplier fails if the runtime
        // subclass does not implement it.
        if (!injected) {
            injected = true;
            ((JobsBaseActivityComponent) ((ObjectSupplier) Casts.unsafeCast(this)).generatedComponent())
                    .inject((BaseBindingActivity) Casts.unsafeCast(this));
        }
    }
}
