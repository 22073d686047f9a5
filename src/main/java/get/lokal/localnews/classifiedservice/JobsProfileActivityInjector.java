/*
 * Gives JobsProfileActivity one-time dependency injection. The constructor registers a listener
 * that calls inject() once the activity's context exists. inject() treats this activity as an
 * ObjectSupplier, casts the supplied object to JobsProfileActivityInjectable and passes this
 * activity to it. The injected flag turns later calls into no-ops.
 */
package get.lokal.localnews.classifiedservice;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import app.util.Casts;
import app.util.ObjectSupplier;

import lokal.libraries.common.ui.activities.BaseActivity;

public abstract class JobsProfileActivityInjector extends BaseActivity {
    private boolean injected;

    /**
     * Registering here, during construction, puts the listener in place before the activity's
     * context is delivered.
     */
    JobsProfileActivityInjector() {
        injected = false;
        registerInjectionListener();
    }

    // Injects dependencies as soon as the activity's context is available.
    private void registerInjectionListener() {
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
            ((JobsProfileActivityInjectable) ((ObjectSupplier) Casts.unsafeCast(this)).get()).injectJobsProfileActivity((JobsProfileActivity) Casts.unsafeCast(this));
        }
    }
}
