/*
 * Posts one notification per download and updates it as the download goes on. The constructor sets
 * up the channel, and createBuilder makes the builder that the caller keeps. The caller passes
 * that builder to showProgress and later to showCompleted or showFailed. Each call changes the
 * builder and posts it again, so a post under the same id replaces the one before.
 */
package notification;

import android.app.NotificationManager;
import android.content.Context;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import app.media.NotificationUtils;
import get.lokal.localjobs.R;
import lokal.libraries.common.api.datamodels.interfaces.Downloadable;

/**
 * The notification of one media download, keyed by the item's id: a running bar while the file
 * comes in, then done or failed.
 */
public class NotificationHelper {

    private static final String CHANNEL = "downloads";

    private final Context context;

    public NotificationHelper(Context context) {
        this.context = context;
        NotificationUtils.createNotificationChannel2(context, CHANNEL, NotificationManager.IMPORTANCE_LOW);
    }

    public NotificationCompat.Builder createBuilder(Downloadable downloadable) {
        // The channel id is the package name, an underscore and CHANNEL: a package p gives
        // "p_downloads". With setOnlyAlertOnce, posting this builder again under the same id makes
        // no new sound.
        return new NotificationCompat.Builder(context, context.getPackageName() + "_" + CHANNEL)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(downloadable.getTitle())
                .setContentText(context.getString(R.string.share_downloading))
                .setOnlyAlertOnce(true);
    }

    public void showProgress(NotificationCompat.Builder builder, int id) {
        // Zero max and progress with indeterminate true show a moving bar with no percent. Ongoing
        // keeps the notification from being swiped away while the file comes in.
        builder.setProgress(0, 0, true).setOngoing(true);
        NotificationManagerCompat.from(context).notify(id, builder.build());
    }

    public void showCompleted(NotificationCompat.Builder builder, int id) {
        // An indeterminate flag of false with a max of 0 removes the bar. Clearing the content
        // text leaves only the title, and ending ongoing lets the user dismiss it.
        builder.setProgress(0, 0, false).setOngoing(false).setContentText(null)
                .setSmallIcon(android.R.drawable.stat_sys_download_done);
        NotificationManagerCompat.from(context).notify(id, builder.build());
    }

    public void showFailed(NotificationCompat.Builder builder, Downloadable downloadable) {
        builder.setProgress(0, 0, false).setOngoing(false)
                .setContentText(context.getString(R.string.download_failed_try_again))
                .setSmallIcon(android.R.drawable.stat_notify_error);
        // This is posted under the item's own id, so it replaces the progress notification only
        // when showProgress was given that same id.
        NotificationManagerCompat.from(context).notify(downloadable.getId(), builder.build());
    }
}
