package get.lokal.localnews.classifiedservice;

import android.content.Context;

import contextlisteners.ContextReadyListener;

import app.util.Casts;
import app.util.ObjectSupplier;

import lokal.libraries.common.ui.activities.BaseInjectedActivity;

/**
 * Performs member injection once, when the activity's context becomes ready.
 */
public abstract class JobsActivityInjector extends BaseInjectedActivity {
    private boolean injected;

    JobsActivityInjector() {
        injected = false;
        // Registered in the constructor so injection happens before any context-dependent setup.
        registerInjectionListener();
    }

    // Injects dependencies as soon as the activity's context is available.
    private void registerInjectionListener() {
        addOnContextAvailableListener(
                new ContextReadyListener() {
                    @Override
                    public void onContextReady(Context context) {
                        inject();
                    }
                });
    }

    @Override
    protected void inject() {
        // The flag makes repeat calls a no-op, so a second context-ready event does not inject
        // twice.
        if (!injected) {
            injected = true;
            ((JobsActivityInjectable) ((ObjectSupplier) Casts.unsafeCast(this)).get()).injectJobsActivity((JobsActivity) Casts.unsafeCast(this));
        }
    }
}
