/*
 * Forwards a handled exception to Firebase Crashlytics as a non-fatal report.
 */
package app.media

import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * recordException() to log a handled exception
 */
fun recordException3(exception: Exception) {
    FirebaseCrashlytics.getInstance().recordException(exception)
}

object CrashReporter {
    fun recordException3(exception: Exception) = app.media.recordException3(exception)
}
