/*
 * Base class for the image-edit activity that sets up dependency injection: its constructor
 * registers a context-available listener that calls inject. The injected flag makes repeat calls
 * do nothing. The component supplied through ObjectSupplier is used as an ImageEditInjector to
 * inject the ImageEditActivity.
 */
package get.lokal.localnews.activities.gallery;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import app.util.Casts;
import app.util.ObjectSupplier;

import lokal.libraries.common.ui.activities.BaseActivity;

abstract class ImageEditActivityBase extends BaseActivity {

    private boolean injected = false;

    ImageEditActivityBase() {
        registerInjector();
    }

    // Injects dependencies once a context becomes available
    private void registerInjector() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    @Override
    protected void inject() {
        if(!injected) {
            // The flag is set before injecting, so any later call, including one made while
            // injection is running, returns at once.
            injected = true;
            ((ImageEditInjector) Casts.<ObjectSupplier>unsafeCast(this).getComponent()).inject(Casts.<ImageEditActivity>unsafeCast(this));
        }
    }
}
