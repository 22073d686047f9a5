/*
 * Tracks the outcome of a phone call placed for a classified. On its first broadcast the receiver
 * starts listening to call-state changes, and when the phone goes off hook it watches the call
 * log. The first call-log change unregisters the call-state listener, the observer and the
 * receiver itself. It then reads the recent call stats for the dialled number and queues a worker
 * to send them with the classified id and analytics bundle. Because the listener and observer are
 * inner classes, they share the receiver's fields.
 */
package app.setup

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.database.ContentObserver
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.CallLog
import android.telephony.PhoneStateListener
import android.telephony.TelephonyCallback
import android.telephony.TelephonyManager
import androidx.annotation.RequiresApi
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import app.env.AppContext
import app.helpers.DeviceMetadata
import logging.DebugLogger
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import java.util.concurrent.TimeUnit
import lokal.libraries.common.workers.CallStatusDataSendWorker

/**
 * These constructor values are read only when the work request is built. Any tel: prefix in
 * customLink is stripped to get the number.
 */
class CallStatusReceiver(
    private val classifiedAnalyticsBundle: Bundle?,
    private val classifiedId: Int,
    private val customLink: String
) : BroadcastReceiver() {
    private val logTag = "CallStatusReceiver"

    /**
     * Only one of these is set, chosen by SDK level in onReceive, and the kept instance is what
     * allows it to be unregistered later.
     */
    private var telephonyCallback: ModernCallStateListener? = null
    private var phoneStateListener: LegacyCallStateListener? = null

    inner class CallLogObserver(
        private val context: Context,
    ) : ContentObserver(null) {

        /**
         * Returning true means this observer also receives changes it triggered itself.
         */
        override fun deliverSelfNotifications(): Boolean = true
        /**
         * Every onChange overload routes to the same handler, so the log is processed whichever
         * overload the platform calls at its API level.
         */
        override fun onChange(selfChange: Boolean) = processCallLog()
        override fun onChange(selfChange: Boolean, uri: Uri?) = processCallLog()

        @RequiresApi(Build.VERSION_CODES.R)
        override fun onChange(selfChange: Boolean, uri: Uri?, flags: Int) = processCallLog()

        @RequiresApi(Build.VERSION_CODES.R)
        override fun onChange(
            selfChange: Boolean,
            uris: MutableCollection<Uri>,
            flags: Int
        ) = processCallLog()

        private fun processCallLog() {
            try {
                // Everything is unregistered before reading the log, so later events do not start
                // a second upload for the same call. If unregisterReceiver throws because the
                // receiver is not registered, the catch records it in Crashlytics and skips the
                // upload.
                unregisterCallStateListener(context)
                context.contentResolver.unregisterContentObserver(this)
                context.unregisterReceiver(this@CallStatusReceiver)
                // For example, tel:9876543210 becomes 9876543210 before the call log is queried.
                val normalizedClassifiedPhoneNumber = customLink.replace("tel:", "")
                val callLogPair = DeviceMetadata.getRecentCallStats(context,
                    normalizedClassifiedPhoneNumber)
                callLogPair?.let { scheduleCallStatusWork(it) }
            } catch (throwable: Exception) {
                FirebaseCrashlytics.getInstance().recordException(throwable)
            }
        }

        private fun scheduleCallStatusWork(
            callLog: Pair<Int, Int>,
        ) {
            // The Bundle is serialised to a string because WorkManager input data only takes
            // primitives, strings and their arrays; a null bundle becomes the text null.
            val analyticsBundleString = Gson().toJson(classifiedAnalyticsBundle)
            // If the worker asks to retry, the first delay is 40 s and it doubles with each
            // attempt. The work runs only while a network connection is available.
            val uploadRequest = OneTimeWorkRequestBuilder<CallStatusDataSendWorker>()
                .addTag("call_status_data_send_worker")
                .setInputData(workDataOf("classified_id" to classifiedId,
                    "classified_analytics_bundle" to analyticsBundleString,
                    "call_log_answered_or_not" to callLog.first,
                    "call_log_duration" to callLog.second))
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL,
                    40L,
                    TimeUnit.SECONDS)
                .setConstraints(
                    Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build())
                .build()

            // When AppContext.application is null, the request is built but never enqueued.
            AppContext.application?.let { WorkManager.getInstance(it).enqueue(uploadRequest) }
        }

        private fun unregisterCallStateListener(context: Context) {
            // Mirrors the registration in onReceive: a TelephonyCallback on Android 12 (S) and
            // above, a PhoneStateListener below it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                telephonyCallback?.let {
                    getTelephonyService(context).unregisterTelephonyCallback(it)
                }
            } else {
                phoneStateListener?.let {
                    @Suppress("DEPRECATION")
                    getTelephonyService(context).listen(it, PhoneStateListener.LISTEN_NONE)
                }
            }
        }
    }

    /**
     * Forwards every state to registerCallLogObserver, which acts only on off hook.
     */
    private inner class LegacyCallStateListener(private val context: Context) : PhoneStateListener() {
        @Deprecated("Deprecated in Java")
        override fun onCallStateChanged(state: Int, incomingNumber: String) {
            registerCallLogObserver(context, state)
        }
    }

    @RequiresApi(Build.VERSION_CODES.S)
    private inner class ModernCallStateListener(private val context: Context) : TelephonyCallback(),
        TelephonyCallback.CallStateListener {
        override fun onCallStateChanged(state: Int) {
            registerCallLogObserver(context, state)
        }
    }

    private fun getTelephonyService(context: Context): TelephonyManager {
        return context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
    }

    private fun registerCallLogObserver(context: Context, state: Int) {
        // Only the off-hook state, which a dialled or answered call enters, registers an observer,
        // and each such event creates a new one.
        if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
            DebugLogger.tag(logTag).debug("OFFHOOK")
            val callLogObserver = CallLogObserver(context)
            // Passing true for descendants also reports changes to individual entries under the
            // calls URI.
            context.contentResolver.registerContentObserver(CallLog.Calls.CONTENT_URI,
                true,
                callLogObserver)
        }
    }

    /**
     * onReceive can run many times, but the null checks register at most one call-state listener
     * per receiver instance.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        if (context != null) {
            val telephonyManager = getTelephonyService(context)

            // Automatically register listener based on OS
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (telephonyCallback == null) {
                    telephonyCallback = ModernCallStateListener(context)
                    // Callback events are delivered on the context's main executor.
                    telephonyManager.registerTelephonyCallback(context.mainExecutor,
                        telephonyCallback!!)
                }
            } else {
                if (phoneStateListener == null) {
                    @Suppress("DEPRECATION")
                    phoneStateListener = LegacyCallStateListener(context)
                    @Suppress("DEPRECATION")
                    telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE)
                }
            }
        }
    }
}
