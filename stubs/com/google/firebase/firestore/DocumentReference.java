/*
 * Stand-in for Cloud Firestore (a database service that can't be had here): an in-memory document store
 * of this process; see FirebaseFirestore.
 */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.Collections;
import java.util.Map;

public class DocumentReference {
    private final FirebaseFirestore firestore;
    private final String path;

    DocumentReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public String getId() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public String getPath() {
        return path;
    }

    public CollectionReference collection(String name) {
        return new CollectionReference(firestore, path + "/" + name);
    }

    public Task<DocumentSnapshot> get() {
        return Tasks.forResult(firestore.read(this));
    }

    /**
     * The source is ignored and the in-memory store is always read. In Firestore, Source.CACHE
     * fails for an uncached document and Source.SERVER fails when offline.
     */
    public Task<DocumentSnapshot> get(Source source) {
        return get();
    }

    public Task<Void> set(Object data) {
        firestore.set(this, data);
        return Tasks.forResult(null);
    }

    public Task<Void> update(Map<String, Object> fields) {
        try {
            firestore.update(this, fields);
            return Tasks.forResult(null);
        } catch (FirebaseFirestoreException e) {
            return Tasks.forException(e);
        }
    }

    public Task<Void> update(String field, Object value) {
        return update(Collections.singletonMap(field, value));
    }
}
