/*
 * Stand-in for Cloud Firestore (a database service that can't be had here): an in-memory document store
 * of this process; see FirebaseFirestore.
 */
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.List;

/** Writes queued by a batch or a transaction, applied together in order. */
final class Writes {
    interface Write {
        void apply() throws FirebaseFirestoreException;
    }

    private final List<Write> queued = new ArrayList<>();

    void add(Write write) {
        queued.add(write);
    }

    void run() throws FirebaseFirestoreException {
        for (Write w : queued) {
            w.apply();
        }
    }
}
