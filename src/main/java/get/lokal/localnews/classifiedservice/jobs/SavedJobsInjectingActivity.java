/*
 * Abstract activity base that injects SavedJobsActivity once, via a listener the constructor
 * registers for when the activity's context becomes available.
 */
package get.lokal.localnews.classifiedservice.jobs;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import app.util.Casts;
import app.util.ObjectSupplier;

public abstract class SavedJobsInjectingActivity extends lokal.libraries.common.ui.activities.BaseActivity {

    private boolean injected;

    SavedJobsInjectingActivity() {
        super();
        this.injected = false;
        // Registered during construction so the listener is in place before the context-available
        // event is dispatched.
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
        // Later calls do nothing. This object must implement ObjectSupplier, its component must
        // implement SavedJobsActivityInjector, and it must be a SavedJobsActivity, or a cast
        // throws.
        if(!injected) {
            injected = true;
            ((SavedJobsActivityInjector) ((ObjectSupplier)Casts.unsafeCast(this)).generatedComponent()).injectSavedJobsActivity((SavedJobsActivity) Casts.unsafeCast(this));
        }
    }
}
