/*
 * Each call returns the Firestore object for the default Firebase app, which the SDK creates once.
 */
package app.providers

import com.google.firebase.firestore.FirebaseFirestore

/**
 * Provides the default FirebaseFirestore instance.
 */
object FirestoreProvider {
    fun getFirestore(): FirebaseFirestore {
        return FirebaseFirestore.getInstance()
    }
}
