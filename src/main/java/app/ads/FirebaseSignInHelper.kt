/*
 * Signs the user in to Firebase Auth in two steps: the stored session token is exchanged with the
 * server for a Firebase custom token, then that custom token is used for Firebase sign-in. The
 * result reaches the caller only through the Boolean callback passed in. A failed Firebase sign-in
 * is retried with the same custom token while the retry count stays above zero, but server errors
 * are not retried. On success a preference flag records that Firebase auth is done.
 */
package app.ads

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import app.data.repo.ServerLoginRepo
import app.media.DebugLog
import callbacks.ResultCallback
import lokal.libraries.common.utils.PrefUtils

class FirebaseSignInHelper(private val serverLoginRepo: ServerLoginRepo) {

    fun signInWithServerToken(context: Context, retries: Int, firebaseSignInStatus: (Boolean) -> Unit) {
        // A missing session token reads as an empty string, which is still sent to the server.
        val sessionToken = PrefUtils.getString(context, "lokal_token", "")

        serverLoginRepo.requestFirebaseToken(sessionToken, object : ResultCallback<String> {
            override fun onSuccess(firebaseToken: String) {
                /*
                 Once received the firebase token,
                 do the firebase authentication
                 */
                signInWithFirebaseToken(context, firebaseToken, retries, firebaseSignInStatus)
            }

            // Both server error paths report false at once, without using the retry count.
            override fun onError(error: String) {
                super.onError(error)
                firebaseSignInStatus(false)
            }

            override fun onFailure(failure: String) {
                super.onFailure(failure)
                firebaseSignInStatus(false)
            }
        })
    }

    /**
     * The completion listener runs when the task finishes, whether it succeeded or not, so every
     * attempt ends in onFirebaseSignInComplete.
     */
    fun signInWithFirebaseToken(context: Context, token: String, retries: Int, firebaseSignInStatus: (Boolean) -> Unit) {
        val auth: FirebaseAuth = FirebaseAuth.getInstance()

        auth.signInWithCustomToken(token)
            .addOnCompleteListener { task ->
                onFirebaseSignInComplete(
                    context,
                    firebaseSignInStatus,
                    retries,
                    token,
                    task
                )
            }
    }

    /**
     * Runs once per sign-in attempt, so with retries = 2 a failing token is tried three times in
     * all before false is reported.
     */
    private fun onFirebaseSignInComplete(
        context: Context,
        firebaseSignInStatus: (Boolean) -> Unit,
        retries: Int,
        token: String,
        task: Task<AuthResult>
    ) {
        if (task.isSuccessful) {
            DebugLog.log("FirebaseUtils", "signInWithCredential:success")
            val user: FirebaseUser? = task.result.user
            DebugLog.log("FirebaseUtils", "onComplete: " + user?.getDisplayName())
            // Set only on a successful sign-in, before the caller is told.
            PrefUtils.putBoolean(
                context, "is_firebase_auth_done", true
            )
            firebaseSignInStatus(true)
        } else {
            // Retry with the same token until the retries run out
            if (retries > 0) {
                signInWithFirebaseToken(
                    context,
                    token,
                    retries - 1,
                    firebaseSignInStatus
                )
            } else {
                firebaseSignInStatus(false)
            }
        }
    }
}
