/*
 * Builds a high-importance local notification. Its title and body are shown through a custom
 * RemoteViews layout, and tapping it opens JobsActivity in a fresh task. Construction fills in the
 * layout and registers the channel. buildNotification then returns a builder for that channel that
 * reuses the same layout and tap intent.
 */
package local.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.media.RingtoneManager
import android.text.Spanned
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import app.media.IntentUtils
import get.lokal.localjobs.R
import get.lokal.localnews.classifiedservice.JobsActivity

class LocalNotificationBuilder(private val context: Context, private val title: String, private val message: Spanned, private val layoutId: Int): ContextWrapper(context) {
    private var notificationManager: NotificationManager? = null
    /**
     * packageName is usable here because the ContextWrapper superclass already holds its base
     * context.
     */
    private var remoteViews = RemoteViews(packageName, layoutId)

    companion object {
        private const val CHANNEL_ID = "-101"
    }

    /**
     * Initializers run in declaration order. This block sees notificationManager and remoteViews
     * already set, while intent and pendingIntent below are created only after the channel exists.
     */
    init {
        remoteViews.setTextViewText(R.id.local_title, title)
        remoteViews.setTextViewText(R.id.local_body, message)
        createChannel()
    }

    private val intent = Intent(this, JobsActivity::class.java).apply { flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK }
    /**
     * Request code 0 with FLAG_UPDATE_CURRENT makes every builder share and refresh the same
     * matching pending intent.
     */
    private val pendingIntent = PendingIntent.getActivity(this, 0, intent, IntentUtils.withImmutableFlag(PendingIntent.FLAG_UPDATE_CURRENT))

    private fun createChannel() {
        val channel =
            NotificationChannel(CHANNEL_ID, "Local notification", NotificationManager.IMPORTANCE_HIGH)
        // Creating a channel whose id already exists does not add a second one, so each new
        // builder can repeat this call.
        getNotificationManager()!!.createNotificationChannel(channel)
    }

    fun getNotificationManager(): NotificationManager? {
        if (notificationManager == null) {
            notificationManager =
                getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        }
        return notificationManager
    }

    fun buildNotification(): NotificationCompat.Builder {
        return NotificationCompat.Builder(applicationContext, CHANNEL_ID)
            .setPriority(1)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .setVisibility(1)
            .setColor(ContextCompat.getColor(context, R.color.colorAccent))
            .setSmallIcon(R.drawable.ic_notification_32dp_white)
            .setDefaults(1)
            .setSound(RingtoneManager
                .getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
            .setStyle(NotificationCompat.DecoratedCustomViewStyle())
            .setCustomContentView(remoteViews)
            .setCustomHeadsUpContentView(remoteViews)
    }
}
