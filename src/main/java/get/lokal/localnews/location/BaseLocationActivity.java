/*
 * Runs member injection once the activity first has a context, taking its dependencies from the
 * component that the activity itself exposes and passing itself as a LocationActivity.
 */
package get.lokal.localnews.location;

import android.content.Context;

import dagger.hilt.internal.UnsafeCasts;

import androidx.activity.contextaware.OnContextAvailableListener;

import lokal.libraries.common.ui.activities.BaseActivity;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class BaseLocationActivity extends BaseActivity {
    private boolean injected = false;
    BaseLocationActivity() {
        registerContextListener();
    }

    private void registerContextListener(){
        // Registered from the constructor, so the listener is in place before the activity
        // receives its context.
        addOnContextAvailableListener( new OnContextAvailableListener(){
            @Override
            public void onContextAvailable(Context context){
                inject();
            }
        });
    }

    // Performs member injection only once, the first time a context is available.
    @Override
    protected void inject() {
        if (!injected) {
            // Set before injecting, so any later call skips the injection. The casts assume this
            // object is a LocationActivity and a GeneratedComponentManager.
            injected = true;
           ((LocationActivityInjector)((GeneratedComponentManager) UnsafeCasts.unsafeCast( this)).generatedComponent()).inject((LocationActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
