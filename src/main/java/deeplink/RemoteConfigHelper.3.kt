/*
 * Wraps Firebase Remote Config fetching with a time-based throttle and a busy flag.
 * initFirebaseConfig2 skips the fetch if one is running or the last sync was under 5400 seconds
 * ago; otherwise it calls fetchAndActivate and, on success, hands off to bindFirebaseConfig2 on an
 * AppExecutors thread. initFirebaseLocaleConfig2 fetches without those checks and hands off to
 * runBindOnThread. runSafe reports swallowed exceptions to Crashlytics.
 */
package deeplink

import android.content.Context
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import callbacks.ResultCallback
import lokal.libraries.common.api.architecture.AppExecutors
import lokal.libraries.common.utils.PrefUtils
import app.navigation.Logger

class RemoteConfigHelper constructor(
    private val context: Context, remoteConfig: FirebaseRemoteConfig
) {
    private val remoteConfig: FirebaseRemoteConfig
    /**
     * Counts exceptions caught by runSafe. No shown code resets or reads it.
     */
    private var errorCount = 0
    private var fetchInProgress = false
    /**
     * Catches only Exception, so Errors still propagate. A failing block is counted and recorded,
     * then execution continues as if it had returned.
     */
    fun runSafe(codeBlock: () -> Unit) {
        try {
            codeBlock.invoke()
        } catch (e: Exception) {
            errorCount++
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    fun initFirebaseConfig2(myResultCallback: ResultCallback<String?>?) {
        // Set just before fetchAndActivate and cleared by the failure paths, so a second call made
        // while a fetch is running gets onError and starts no new task.
        if (fetchInProgress) {
            if (myResultCallback != null) {
                myResultCallback.onError("is already initialized")
            }
            return
        }
        // Elapsed seconds since the stored sync time. If no time is stored, the default 0 makes
        // diff very large, so the fetch proceeds.
        val diff: Long = (System.currentTimeMillis() - PrefUtils.getLong(context, "remote_config_sync_time", 0L)) / 1000
        Logger.debug("debug_acme : RemoteConfigHelper", "initFirebaseConfig() called with diff " + diff)

        // don't call firebase config in 90 minutes
        if (diff < 5400L) {
            // Example: a last sync 30 minutes ago gives diff 1800, which is below 5400, so the
            // callback receives onError("diff is 1800").
            if (myResultCallback != null) {
                myResultCallback.onError("diff is " + diff)
            }
            return
        }
        Logger.debug("debug_acme : RemoteConfigHelper", "initFirebaseConfig: " + myResultCallback)
        fetchInProgress = true
        remoteConfig.fetchAndActivate()
                .addOnCanceledListener({
                    fetchInProgress = false
                    Logger.debug("debug_acme : RemoteConfigHelper",
                            "initFirebaseConfig() called addOnCanceledListener")
                })
                .addOnFailureListener({
                    fetchInProgress = false
                    Logger.debug("debug_acme : RemoteConfigHelper",
                            "initFirebaseConfig() called addOnFailureListener  " + it.message)
                })
                .addOnSuccessListener({
                    Logger.debug("debug_acme : RemoteConfigHelper",
                            "firebaseRemoteConfig fetched:" + it)
                })
                .addOnCompleteListener({
                    Logger.debug("debug_acme : RemoteConfigHelper", "initFirebaseConfig() called addOnCompleteListener")
                    if (it.isSuccessful) {
                        AppExecutors.getInstance().execute({ bindFirebaseConfig2(myResultCallback) })
                    } else {
                        fetchInProgress = false
                        if (myResultCallback != null) {
                            myResultCallback.onFailure(it.toString())
                        }
                        Logger.debug("debug_acme : RemoteConfigHelper",
                                "onComplete: initFirebaseConfig error in fetching value " + it)
                    }
                })
    }

    /**
     * Shares remoteConfig and fetchInProgress with initFirebaseConfig2. It does not read the flag
     * or the stored sync time, and it takes no callback.
     */
    fun initFirebaseLocaleConfig2() {
        Logger.debug("debug_acme : RemoteConfigHelper", "initFirebaseLocaleConfig: ")
        remoteConfig.fetchAndActivate()
                .addOnCanceledListener({
                    fetchInProgress = false
                    Logger.debug("debug_acme : RemoteConfigHelper",
                            "initFirebaseLocaleConfig() called addOnCanceledListener")
                })
                .addOnFailureListener({
                    fetchInProgress = false
                    Logger.debug("debug_acme : RemoteConfigHelper",
                            "initFirebaseLocaleConfig() called addOnFailureListener " + it.stackTrace)
                })
                .addOnSuccessListener({
                    Logger.debug("debug_acme : RemoteConfigHelper",
                            "firebaseRemoteConfigLocale fetched:" + it)
                })
                .addOnCompleteListener({
                    Logger.debug("debug_acme : RemoteConfigHelper",
                            "initFirebaseLocaleConfig() called addOnCompleteListener")
                    if (it.isSuccessful) {
                        // Binding runs on an AppExecutors thread rather than the listener's
                        // thread, and it receives this helper.
                        AppExecutors.getInstance().execute({ runBindOnThread(this) })
                    } else {
                        Logger.debug("debug_acme : RemoteConfigHelper",
                                "onComplete: initFirebaseLocaleConfig error in fetching value " + it)
                        fetchInProgress = false
                    }
                })
    }

    init {
        // The property has no initializer, so this assignment is what gives it a value before any
        // method can use it.
        this.remoteConfig = remoteConfig
    }

    companion object
}
