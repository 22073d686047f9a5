/*
 * Stand-in for Cloud Firestore (a database service that can't be had here): an in-memory document store
 * of this process; see FirebaseFirestore.
 */
package com.google.firebase.firestore;

import java.util.Collections;

/** Reads see the store as it is; writes wait until the function has returned. */
public class Transaction {
    private final FirebaseFirestore firestore;
    final Writes writes = new Writes();

    Transaction(FirebaseFirestore firestore) {
        this.firestore = firestore;
    }

    public interface Function<T> {
        T apply(Transaction transaction) throws FirebaseFirestoreException;
    }

    public DocumentSnapshot get(DocumentReference ref) {
        return firestore.read(ref);
    }

    public Transaction set(DocumentReference ref, Object data) {
        writes.add(() -> firestore.set(ref, data));
        return this;
    }

    public Transaction update(DocumentReference ref, String field, Object value) {
        writes.add(() -> firestore.update(ref, Collections.singletonMap(field, value)));
        return this;
    }
}
