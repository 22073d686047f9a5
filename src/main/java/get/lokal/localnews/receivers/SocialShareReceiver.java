/*
 * Logs a `social_share` analytics event once the share chooser reports which app the user picked.
 * The chosen component, as a string, becomes the event source. An intent with a `screen_name`
 * extra is logged against that screen, and any other intent is logged against a post id. The
 * tracker's current screen is set before each event.
 */
package get.lokal.localnews.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.analytics2.AnalyticsEventBuilder;

import analytics.AnalyticsEventsTracker;

public class SocialShareReceiver extends BroadcastReceiver {

    /**
     * Post id that is logged when the intent has no `post_id` extra.
     */
    public static final int DEFAULT_POST_ID = 0;

    /** Request code of the share chooser's callback PendingIntent. */
    public static final int INTENT_FILTER_ID = 1;

    private void shareFromPost(final int postId, final String source) {
        final Bundle extras = new AnalyticsEventBuilder()
                .setPostId(String.valueOf(postId))
                .setSource(source)
                .build();
        // Post shares always set the tracker's screen to home_screen, while screen shares set it
        // to the supplied screen name.
        AnalyticsEventsTracker.getInstance().setScreen("home_screen");
        AnalyticsEventsTracker.getInstance().logEvent("social_share", extras);
    }

    private void shareFromScreen(final String screenName, final String source) {
        final Bundle extras = new AnalyticsEventBuilder()
                .setSource(source)
                .setScreenName(screenName)
                .build();
        AnalyticsEventsTracker.getInstance().setScreen(screenName);
        AnalyticsEventsTracker.getInstance().logEvent("social_share", extras);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // goAsync holds the broadcast open until finish is called. finish is reached on every
        // path, including the one where extras are null and nothing is logged.
        final PendingResult result = goAsync();
        if (null != intent.getExtras()) {
            // String.valueOf turns a missing chosen component into the text "null", so the source
            // is never a null reference.
            String app = String.valueOf(intent.getExtras().get(Intent.EXTRA_CHOSEN_COMPONENT));
            if(intent.hasExtra("screen_name")){
                final String screenName = intent.getStringExtra("screen_name");
                shareFromScreen(screenName, app);
            } else {
                int postId = intent.getExtras().getInt("post_id", DEFAULT_POST_ID);
                shareFromPost(postId, app);
            }
        }
        result.finish();
    }

}
