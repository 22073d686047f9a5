/*
 * Base activity that injects NotificationHubActivity through its NotificationHubActivityComponent
 * once the activity's context is available. A flag makes inject run its body only once.
 */
package get.lokal.localnews.activities.notificationhub;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import lokal.libraries.common.ui.activities.BaseActivity;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltNotificationHubActivity extends BaseActivity {

    HiltNotificationHubActivity() {
        // Registered in the constructor so that the listener is in place before the activity's
        // context arrives.
        registerInjectListener();
    }

    private void registerInjectListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    private boolean injected = false;

    @Override
    protected void inject() {
        // The casts require the runtime instance to implement GeneratedComponentManager and to be
        // a NotificationHubActivity. The flag ignores any repeated call.
        if (!injected) {
            injected = true;
            ((NotificationHubActivityComponent) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent())
                    .injectActivity((NotificationHubActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
