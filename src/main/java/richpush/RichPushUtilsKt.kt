/*
 * Helpers for rich push templates: platform and device checks, app label and time text, HTML
 * parsing, and the intents attached to template notifications. Layout choice compares the device
 * maker with a brand set from remote config. On logout, every active template campaign has its
 * notification cancelled and its resources cleared, using the id stored under MOE_NOTIFICATION_ID,
 * the same key the cleared-notification intent writes.
 */
package richpush

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.text.Spanned
import android.text.format.DateFormat
import androidx.core.text.HtmlCompat
import app.model.SdkInstance
import app.network2.RemoteConfig
import com.moengage.pushbase.internal.MoEPushWorker
import com.moengage.pushbase.internal.b_2
import com.moengage.pushbase.internal.i_2
import coreutils.DeviceUtils
import coreutils.PendingIntentHelper
import java.util.Calendar
import notification.MetaData
import notification.TemplateMeta
import push.NotificationPayload
import template.Template

internal fun isAndroid12OrHigher(): Boolean =
    Build.VERSION.SDK_INT >= Build.VERSION_CODES.S

internal fun getAppName(context: Context): String {
    val packageManager = context.packageManager
    val packageName = context.packageName
    val info = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
    return packageManager.getApplicationLabel(info) as String
}

internal fun parseHtml(string: String): Spanned =
    HtmlCompat.fromHtml(string, HtmlCompat.FROM_HTML_MODE_COMPACT)

/**
 * Returns layoutBig only when the device maker is in the remote-config brand set; any other
 * device, or an empty set, gets layoutSmall.
 */
internal fun getTemplateLayout(
    layoutSmall: Int,
    layoutBig: Int,
    sdkInstance: SdkInstance
): Int {
    var layoutId = layoutSmall
    if (isManufacturerInRemoteConfig(sdkInstance.getRemoteConfig())) {
        sdkInstance.logger.log { "RichPush_4.3.2_RichPushUtils getTemplateLayout() : Big layout selected" }
        layoutId = layoutBig
    } else {
        sdkInstance.logger.log { "RichPush_4.3.2_RichPushUtils getTemplateLayout() : Big small selected" }
    }

    return layoutId
}

internal fun isManufacturerInRemoteConfig(remoteConfig: RemoteConfig): Boolean {
    val manufacturerSet = remoteConfig.getNotificationConfig().getExpandedInitialLayoutSelectedBrands()
    // Upper-cased before lookup, so only upper-case set entries can match: a maker reported as
    // "abc" is tested as "ABC".
    val deviceManufacturer = DeviceUtils.deviceManufacturer().uppercase()
    return manufacturerSet.contains(deviceManufacturer)
}

internal fun getCurrentTimeString(): String {
    // Twelve-hour clock with an AM/PM marker, such as "03:07 PM".
    return DateFormat.format("hh:mm aaa", Calendar.getInstance().time) as String
}

internal fun clearActiveTemplateNotifications(context: Context, sdkInstance: SdkInstance) {
    try {
        val activeCampaigns =
            i_2.b.a().i(context, sdkInstance)
        sdkInstance.logger.log {
            "RichPush_4.3.2_RichPushUtils onLogout() : active template campaigns: ${activeCampaigns.size}"
        }
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        activeCampaigns.forEach {
            notificationManager.cancel(it.getInt("MOE_NOTIFICATION_ID"))
            ContactHelper.clearCampaignResources(context, it, sdkInstance)
        }
    } catch (e: Throwable) {
        sdkInstance.logger.log(1, e) { "RichPush_4.3.2_RichPushUtils onLogout() : " }
    }
}

internal fun isTemplateSupported(payload: NotificationPayload, sdkInstance: SdkInstance): Boolean {
    // Short-circuits: the support checker is only built and run for payloads flagged as rich push.
    val isTemplateSupported =
        payload.addOnFeatures.isRichPush && TemplateSupportChecker(sdkInstance.logger).isSupported(payload)
    sdkInstance.logger.log {
        "RichPush_4.3.2_RichPushUtils isTemplateSupported() : Template Supported? $isTemplateSupported"
    }
    return isTemplateSupported
}

/**
 * Wraps finalIntent in a pending intent and passes it to the builder's t method. The request code
 * is the notification id OR-ed with 501: id 10 gives 511, while id 4 gives 501.
 */
internal fun attachPendingIntent(
    context: Context,
    metaData: MetaData,
    finalIntent: Intent
) {
    // Request code is derived from the notification id
    val pendingIntent = PendingIntentHelper.createPendingIntent(
        context, metaData.notificationId or 501,
        finalIntent
    )
    metaData.notificationBuilder.t(pendingIntent)

}

internal fun createNotificationClearedIntent(
    context: Context,
    metaData: MetaData,
    template: Template
): Intent {
    // Explicit intent aimed at MoEPushWorker; the whole payload bundle is copied so the handler
    // sees the original campaign data.
    val broadcastIntent = Intent(context, MoEPushWorker::class.java)
    broadcastIntent.putExtras(metaData.payload.bundle)
    broadcastIntent.putExtra(
        "moe_template_meta",
        b_2.c(TemplateMeta(template.templateName, -1, -1))
    )
    // Written after the payload extras, so this value wins if the bundle already holds the same
    // key.
    broadcastIntent.putExtra("MOE_NOTIFICATION_ID", metaData.notificationId)
    broadcastIntent.action = "ACTION_NOTIFICATION_CLEARED"
    return broadcastIntent
}
