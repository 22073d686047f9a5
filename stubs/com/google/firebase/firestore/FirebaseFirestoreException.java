/*
 * Stand-in for Cloud Firestore (a database service that can't be had here): an in-memory document store
 * of this process; see FirebaseFirestore.
 */
package com.google.firebase.firestore;

public class FirebaseFirestoreException extends Exception {
    public FirebaseFirestoreException(String message) {
        super(message);
    }
}
