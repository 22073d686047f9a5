/*
 * Activity base class that waits to inject dependencies until the context is available. The
 * constructor registers a listener, and when it fires, inject casts this activity to
 * ObjectSupplier, takes its generated component as a JobFiltersComponent, and injects itself as a
 * JalveNiaV2Activity.
 */
package lokal.feature.jobs.ui.activity;

import android.content.Context;

import app.util.Casts;
import app.util.ObjectSupplier;
import androidx.activity.contextaware.OnContextAvailableListener;
import lokal.libraries.common.ui.activities.BaseActivity;

public abstract class JobFiltersV2ActivityBase extends BaseActivity {
    private boolean injected = false;
    JobFiltersV2ActivityBase(){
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
    protected void inject(){
        // The flag makes any further context callbacks do nothing. The casts need the runtime
        // subclass to implement ObjectSupplier.
        if (!injected) {
           injected = true;
           ((JobFiltersComponent) ((ObjectSupplier) Casts.unsafeCast(this)).generatedComponent())
                    .inject((JalveNiaV2Activity) Casts.unsafeCast(this));
        }
    }
}
