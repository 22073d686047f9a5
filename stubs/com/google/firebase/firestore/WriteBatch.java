/*
 * Stand-in for Cloud Firestore (a database service that can't be had here): an in-memory document store
 * of this process; see FirebaseFirestore.
 */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.Map;

public class WriteBatch {
    private final FirebaseFirestore firestore;
    private final Writes writes = new Writes();

    WriteBatch(FirebaseFirestore firestore) {
        this.firestore = firestore;
    }

    public WriteBatch set(DocumentReference ref, Object data) {
        writes.add(() -> firestore.set(ref, data));
        return this;
    }

    public WriteBatch update(DocumentReference ref, Map<String, Object> fields) {
        writes.add(() -> firestore.update(ref, fields));
        return this;
    }

    public Task<Void> commit() {
        synchronized (firestore.documents) {
            try {
                writes.run();
                return Tasks.forResult(null);
            } catch (FirebaseFirestoreException e) {
                return Tasks.forException(e);
            }
        }
    }
}
