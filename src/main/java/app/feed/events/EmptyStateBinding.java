package app.feed.events;

import android.os.Bundle;

/**
 * Receives the analytics bundle of a notification once NotificationUtil has built it; the image
 * and MoEngage callbacks log it as "notification_built".
 */
public interface EmptyStateBinding {
    void onBundleReady(Bundle bundle);

    /** The name NotificationUtil hands the built bundle over by. */
    default void track(Bundle bundle) {
        onBundleReady(bundle);
    }
}
