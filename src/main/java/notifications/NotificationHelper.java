/*
 * Posts and updates the upload notification of a submission. buildNotification makes one builder,
 * and the caller passes it to each later step: upload started, compression progress, upload
 * progress, then success or failure. Each step changes the builder and posts it through the
 * private notify, which uses the package name as tag. Every post with the same id therefore
 * replaces the last one. To remove one of these, cancelNotification must get that package name as
 * its tag.
 */
package notifications;

import android.app.NotificationManager;
import android.content.Context;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import app.media.NotificationUtils;
import app.models.SubmissionItem;
import get.lokal.localjobs.R;

/**
 * The notification of one submission's upload, posted under the app's package name as tag and
 * the submission id: which attachment of how many is going, its compression or upload percent,
 * then uploaded or failed.
 */
public class NotificationHelper {

    private static final String CHANNEL = "uploads";

    private final Context context;

    public NotificationHelper(Context context) {
        this.context = context;
        NotificationUtils.createNotificationChannel2(context, CHANNEL, NotificationManager.IMPORTANCE_LOW);
    }

    public NotificationCompat.Builder buildNotification(SubmissionItem submission) {
        // The channel id is the package name, an underscore and "uploads". setOnlyAlertOnce keeps
        // the many re-posts during an upload from sounding each time.
        return new NotificationCompat.Builder(context, context.getPackageName() + "_" + CHANNEL)
                .setSmallIcon(android.R.drawable.stat_sys_upload)
                .setContentTitle(context.getString(R.string.uploading))
                .setOnlyAlertOnce(true);
    }

    public void showUploadStarted(NotificationCompat.Builder builder, int id, int total, int index) {
        // The bar is indeterminate until a percent is known. The subtext shows the attachment's
        // place among all of them: index 2 of total 5 shows "2/5".
        builder.setProgress(0, 0, true).setOngoing(true).setSubText(index + "/" + total);
        notify(id, builder);
    }

    public void showCompressionProgress(NotificationCompat.Builder builder, int id, int progress, int total, int index) {
        // The bar is on a 0 to 100 scale, so progress is taken as a percent. The content text is
        // left as the last step set it.
        builder.setProgress(100, progress, false).setOngoing(true).setSubText(index + "/" + total);
        notify(id, builder);
    }

    public void showUploadProgress(NotificationCompat.Builder builder, int id, int progress, int total, int index) {
        // Unlike the compression step, this also writes the percent into the content text through
        // the format string.
        builder.setProgress(100, progress, false).setOngoing(true).setSubText(index + "/" + total)
                .setContentText(context.getString(R.string.upload_progress_format, progress));
        notify(id, builder);
    }

    public void showUploadSuccess(NotificationCompat.Builder builder, int id) {
        // This removes the bar, clears the attachment count and makes the notification
        // dismissible. The text is formatted with a fixed 100.
        builder.setProgress(0, 0, false).setOngoing(false).setSubText(null)
                .setSmallIcon(android.R.drawable.stat_sys_upload_done)
                .setContentText(context.getString(R.string.upload_complete_format, 100));
        notify(id, builder);
    }

    /** remaining: attachments still not uploaded, of total. */
    public void showUploadFailure(Context context, SubmissionItem submission, NotificationCompat.Builder builder, int total, int remaining) {
        // The subtext counts attachments already uploaded: total 5 with 2 remaining shows "3/5".
        // The message string is read from the context given as an argument, not from the field.
        builder.setProgress(0, 0, false).setOngoing(false).setSubText((total - remaining) + "/" + total)
                .setSmallIcon(android.R.drawable.stat_notify_error)
                .setContentText(context.getString(R.string.upload_failed_message));
        // The notification is posted under the submission's id, so it replaces the progress posted
        // under the same id.
        notify(submission.getId(), builder);
    }

    public void cancelNotification(String tag, int id) {
        NotificationManagerCompat.from(context).cancel(tag, id);
    }

    private void notify(int id, NotificationCompat.Builder builder) {
        // The tag is always the package name, so a notification is named by that tag and its id
        // together.
        NotificationManagerCompat.from(context).notify(context.getPackageName(), id, builder.build());
    }
}
