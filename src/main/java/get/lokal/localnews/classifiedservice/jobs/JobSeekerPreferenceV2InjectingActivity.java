/*
 * Abstract activity base that injects JobSeekerPreferenceV2Activity once, from a listener the
 * constructor registers for the moment the activity's context becomes available.
 */
package get.lokal.localnews.classifiedservice.jobs;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import app.util.Casts;
import app.util.ObjectSupplier;

public abstract class JobSeekerPreferenceV2InjectingActivity extends lokal.libraries.common.ui.activities.BaseActivity {

    private boolean injected;

    JobSeekerPreferenceV2InjectingActivity() {
        super();
        this.injected = false;
        // Registered during construction so the listener exists before the context-available event
        // is dispatched.
        registerInjectionListener();
    }

    private void registerInjectionListener() {
        this.addOnContextAvailableListener(new OnContextAvailableListener() {

            @Override
            public void onContextAvailable(Context ctx) {
                inject();
            }
        });
    }

    @Override
    protected void inject() {
        // Later calls are skipped. This object must implement ObjectSupplier, its component must
        // implement JobSeekerPreferenceV2ActivityInjector, and it must be a
        // JobSeekerPreferenceV2Activity, or a cast throws.
        if(!injected) {
            injected = true;
            ((JobSeekerPreferenceV2ActivityInjector) ((ObjectSupplier)Casts.unsafeCast(this)).generatedComponent()).injectJobSeekerPreferenceV2Activity((JobSeekerPreferenceV2Activity) Casts.unsafeCast(this));
        }
    }
}
