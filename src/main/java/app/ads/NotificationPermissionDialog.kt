/*
 * Shows a custom dialog explaining why the app wants notification access, and checks whether that
 * access is granted. show builds a fresh AlertDialog on every call from an inflated layout whose
 * texts all come from string resources, three of them rendered as HTML. Each button logs a
 * tap_dialog_button analytics event with a positive or negative action and dismisses the dialog;
 * the positive one first opens the system notification listener settings screen.
 * isNotificationListenerEnabled does not depend on the dialog and reads the secure settings list
 * of enabled listeners.
 */
package app.ads

import android.app.AlertDialog
import android.app.Dialog
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.provider.Settings
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import lokal.libraries.design.views.LokalButton
import resources.Ids
import resources.Layouts
import resources.StringResources
import app.analytics2.AnalyticsEventBuilder
import analytics.AnalyticsEventsTracker

class NotificationPermissionDialog(
    private val context: Context,
    private val analyticsEventsTracker: AnalyticsEventsTracker,
    ) {

    /**
     * Both click handlers receive the same dialog instance that is returned, which is how they
     * dismiss it.
     */
    private fun createDialog(): AlertDialog {
        val dialog = AlertDialog.Builder(context).create()
        val inflater = LayoutInflater.from(context)
        val dialogView = inflater.inflate(Layouts.dialog_notification_permission, null)
        val title = dialogView.findViewById<TextView>(Ids.permission_dialog_title)
        val subText = dialogView.findViewById<TextView>(Ids.permission_dialog_sub_text)
        val reasonInfo = dialogView.findViewById<TextView>(Ids.permission_dialog_reason_info)
        val point1 = dialogView.findViewById<TextView>(Ids.permission_dialog_point_1)
        val point2 = dialogView.findViewById<TextView>(Ids.permission_dialog_point_2)
        val point3 = dialogView.findViewById<TextView>(Ids.permission_dialog_point_3)
        val btnYes = dialogView.findViewById<LokalButton>(Ids.btn_yes)
        val btnNo = dialogView.findViewById<LokalButton>(Ids.btn_no)

        title.text = context.resources.getString(StringResources.notification_permission_title)
        subText.text = context.resources.getString(StringResources.notification_permission_sub_text)

        point1.text = Html.fromHtml(context.resources.getString(StringResources.notification_permission_point_1))
        point2.text = Html.fromHtml(context.resources.getString(StringResources.notification_permission_point_2))
        point3.text = Html.fromHtml(context.resources.getString(StringResources.notification_permission_point_3))

        reasonInfo.text = context.resources.getString(StringResources.notification_permission_reason_info)

        // Both buttons are set visible here whatever the layout declares.
        btnNo.visibility = View.VISIBLE
        btnYes.visibility = View.VISIBLE

        // Clearing the state list animator removes any state-driven animation on the buttons, such
        // as press elevation.
        btnNo.stateListAnimator = null
        btnYes.stateListAnimator = null

        btnNo.text = context.resources.getString(StringResources.notification_permission_no)
        btnYes.text = context.resources.getString(StringResources.notification_permission_yes)

        btnYes.setOnClickListener { v -> onPositiveClick(dialog, v) }
        btnNo.setOnClickListener { v -> onNegativeClick(dialog, v) }
        // The whole inflated layout is set as the custom title view, so that view carries all of
        // the dialog's content.
        dialog.setCustomTitle(dialogView)

        // Transparent background for the dialog window
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        return dialog
    }

    private fun onPositiveClick(dialog: AlertDialog, view: View?) {
        val analyticsEvent: Bundle =
            AnalyticsEventBuilder()
                .setCategory("notification_permission")
                .setAction("positive")
                .build()
        analyticsEventsTracker.track("tap_dialog_button", analyticsEvent)

        // The settings screen is launched from the held context, which therefore must be able to
        // start activities.
        context.startActivity(Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS))
        dialog.dismiss()
    }

    private fun onNegativeClick(dialog: AlertDialog, view: View?) {
        val analyticsEvent: Bundle =
            AnalyticsEventBuilder()
                .setCategory("notification_permission")
                .setAction("negative")
                .build()
        analyticsEventsTracker.track("tap_dialog_button", analyticsEvent)
        dialog.dismiss()
    }

    /**
     * Each call creates and shows a new dialog, so two calls show two dialogs.
     */
    fun show() {
        val dialog: Dialog? = createDialog()
        dialog?.show()
    }

    fun isNotificationListenerEnabled(): Boolean {
        val packageName = context.packageName

        // The value is a colon-separated list of flattened component names, or null when none is
        // set, in which case the method returns false.
        val flat = Settings.Secure.getString(context.contentResolver, "enabled_notification_listeners")
        if (flat != null) {
            val names = flat.split(":").toTypedArray()
            for (name in names) {
                // Entries that cannot be parsed give null and are skipped; a match on the package
                // name alone is enough, whichever listener class of this app is registered.
                val cn: ComponentName? = ComponentName.unflattenFromString(name)
                if (cn != null) {
                    if (TextUtils.equals(packageName, cn.packageName)) {
                        return true
                    }
                }
            }
        }
        return false
    }

    companion object {

    }
}
