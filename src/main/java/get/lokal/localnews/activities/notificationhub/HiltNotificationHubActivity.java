package get.lokal.localnews.activities.notificationhub;

import android.content.Context;

import lokal.libraries.common.ui.activities.BaseActivity;

/**
 * Base for the notification hub activity that runs injection once a context is available, before
 * the subclass's fields are used.
 */
public abstract class HiltNotificationHubActivity extends BaseActivity {

    HiltNotificationHubActivity() {
        registerInjectListener();
    }

    private void registerInjectListener() {
        addOnContextAvailableListener(new d.b_2() {
            @Override
            public void a(Context context) {
                inject();
            }
        });
    }

    private boolean injected = false;

    @Override
    protected void inject() {
        // Guards against running the injection twice if inject() is called both by the listener
        // and directly.
        if (!injected) {
            injected = true;
            ((NotificationHubActivityComponent) ((ag.c_2) ag.e_2.a(this)).d0())
                    .injectActivity((NotificationHubActivity) ag.e_2.a(this));
        }
    }
}
