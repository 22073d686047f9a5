/*
 * Stand-in for Cloud Firestore (a database service that can't be had here): an in-memory document store
 * of this process; see FirebaseFirestore.
 */
package com.google.firebase.firestore;

/** The store is local, so every source reads the same documents. */
public enum Source {
    DEFAULT, SERVER, CACHE
}
