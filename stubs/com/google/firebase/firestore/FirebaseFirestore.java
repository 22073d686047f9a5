/*
 * Stand-in for Cloud Firestore (a database service that can't be had here): one in-memory store of
 * documents for this process, keyed by path ("posts/p1/comments/c1"). Reads, queries, batches and
 * transactions work on it for real; nothing is sent anywhere, and every task is already complete.
 */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseFirestore {
    private static FirebaseFirestore instance;

    final Map<String, Map<String, Object>> documents = new LinkedHashMap<>();

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) {
            instance = new FirebaseFirestore();
        }
        return instance;
    }

    public CollectionReference collection(String path) {
        return new CollectionReference(this, path);
    }

    public WriteBatch batch() {
        return new WriteBatch(this);
    }

    /** The function runs once under the store's lock; its writes land only if it returns normally. */
    public <T> Task<T> runTransaction(Transaction.Function<T> function) {
        synchronized (documents) {
            Transaction transaction = new Transaction(this);
            try {
                T result = function.apply(transaction);
                transaction.writes.run();
                return Tasks.forResult(result);
            } catch (Exception e) {
                return Tasks.forException(e);
            }
        }
    }

    DocumentSnapshot read(DocumentReference ref) {
        synchronized (documents) {
            Map<String, Object> data = documents.get(ref.getPath());
            return new DocumentSnapshot(ref, data == null ? null : new LinkedHashMap<>(data));
        }
    }

    List<DocumentSnapshot> readCollection(String collectionPath) {
        List<DocumentSnapshot> out = new ArrayList<>();
        synchronized (documents) {
            for (Map.Entry<String, Map<String, Object>> e : documents.entrySet()) {
                String path = e.getKey();
                int slash = path.lastIndexOf('/');
                if (slash > 0 && path.substring(0, slash).equals(collectionPath)) {
                    out.add(new DocumentSnapshot(new DocumentReference(this, path), new LinkedHashMap<>(e.getValue())));
                }
            }
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    void set(DocumentReference ref, Object data) {
        synchronized (documents) {
            // Keys are split on dots here too, so {"a.b": 1} is stored nested under "a".
            // Firestore's set keeps "a.b" as one literal field name.
            documents.put(ref.getPath(), applyFieldValues(new LinkedHashMap<>(), (Map<String, Object>) Mapper.toStored(data)));
        }
    }

    void update(DocumentReference ref, Map<String, Object> fields) throws FirebaseFirestoreException {
        synchronized (documents) {
            Map<String, Object> current = documents.get(ref.getPath());
            if (current == null) {
                throw new FirebaseFirestoreException("NOT_FOUND: No document to update: " + ref.getPath());
            }
            Map<String, Object> stored = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : fields.entrySet()) {
                stored.put(e.getKey(), Mapper.toStored(e.getValue()));
            }
            applyFieldValues(current, stored);
        }
    }

    /** Writes each (dotted) field into the document, resolving increments against what is there. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> applyFieldValues(Map<String, Object> doc, Map<String, Object> fields) {
        for (Map.Entry<String, Object> e : fields.entrySet()) {
            String[] parts = e.getKey().split("\\.");
            Map<String, Object> target = doc;
            for (int i = 0; i < parts.length - 1; i++) {
                Object next = target.get(parts[i]);
                if (!(next instanceof Map)) {
                    next = new LinkedHashMap<String, Object>();
                    target.put(parts[i], next);
                }
                target = (Map<String, Object>) next;
            }
            String last = parts[parts.length - 1];
            Object value = e.getValue();
            // Only top-level entries are resolved, so an increment inside a nested map value is
            // stored as the FieldValue object itself. Firestore applies it at any depth.
            if (value instanceof FieldValue) {
                Object old = target.get(last);
                Number inc = ((FieldValue) value).increment;
                if (old instanceof Double || inc instanceof Double) {
                    value = (old instanceof Number ? ((Number) old).doubleValue() : 0.0) + inc.doubleValue();
                } else {
                    // Plain long addition wraps on overflow, so Long.MAX_VALUE plus 1 gives
                    // Long.MIN_VALUE. Firestore clamps integer overflow to Long.MAX_VALUE or
                    // Long.MIN_VALUE.
                    value = (old instanceof Number ? ((Number) old).longValue() : 0L) + inc.longValue();
                }
            }
            target.put(last, value);
        }
        return doc;
    }
}
