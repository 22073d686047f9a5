/*
 * Runs member injection once for a ZoomActivity, which is how its analytics field gets set. The
 * listener registered in the constructor calls inject() when the context becomes available.
 * inject() asks this object, cast to GeneratedComponentManager, for its component and passes this
 * object, cast to ZoomActivity, to it.
 */
package get.lokal.localnews.activities.submission.zoom;

import dagger.hilt.internal.UnsafeCasts;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import lokal.libraries.common.ui.activities.BaseActivity;
import dagger.hilt.internal.GeneratedComponentManager;

abstract class ZoomHiltActivity extends BaseActivity {

    private boolean injected = false;

    ZoomHiltActivity() {
        super();
        registerContextListener();
    }

    private void registerContextListener() {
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

            ZoomActivityInjector injector = (ZoomActivityInjector)
                    ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent();

            injector.inject((ZoomActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
