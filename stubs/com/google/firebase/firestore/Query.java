/*
 * Stand-in for Cloud Firestore (a database service that can't be had here): an in-memory document store
 * of this process; see FirebaseFirestore.
 */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.Timestamp;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

/**
 * Filters, orders and pages the documents of one collection as Firestore does: a document without
 * an ordered-by field is left out, ties are broken by document id, and startAfter skips everything up
 * to and including the given document's place in that order.
 */
public class Query {
    public enum Direction {
        ASCENDING, DESCENDING
    }

    private interface Filter {
        boolean test(DocumentSnapshot doc);
    }

    private static final class Order {
        final String field;
        final Direction direction;

        Order(String field, Direction direction) {
            this.field = field;
            this.direction = direction;
        }
    }

    final FirebaseFirestore firestore;
    final String collectionPath;
    private final List<Filter> filters = new ArrayList<>();
    private final List<Order> orders = new ArrayList<>();
    private DocumentSnapshot startAfter;
    private long limit = -1;

    Query(FirebaseFirestore firestore, String collectionPath) {
        this.firestore = firestore;
        this.collectionPath = collectionPath;
    }

    private Query copy() {
        Query q = new Query(firestore, collectionPath);
        q.filters.addAll(filters);
        q.orders.addAll(orders);
        q.startAfter = startAfter;
        q.limit = limit;
        return q;
    }

    public Query whereEqualTo(String field, Object value) {
        Query q = copy();
        Object wanted = Mapper.toStored(value);
        // A null value never matches here. In Firestore, whereEqualTo(field, null) finds documents
        // whose field holds null.
        q.filters.add(doc -> doc.get(field) != null && compare(doc.get(field), wanted) == 0);
        return q;
    }

    public Query whereLessThan(String field, Object value) {
        Query q = copy();
        Object bound = Mapper.toStored(value);
        q.filters.add(doc -> comparable(doc.get(field), bound) && compare(doc.get(field), bound) < 0);
        return q;
    }

    public Query orderBy(String field) {
        return orderBy(field, Direction.ASCENDING);
    }

    public Query orderBy(String field, Direction direction) {
        Query q = copy();
        q.orders.add(new Order(field, direction));
        return q;
    }

    public Query startAfter(DocumentSnapshot snapshot) {
        Query q = copy();
        q.startAfter = snapshot;
        return q;
    }

    public Query limit(long limit) {
        Query q = copy();
        // A negative limit means no limit, and 0 gives an empty result. Firestore throws for any
        // limit that isn't positive.
        q.limit = limit;
        return q;
    }

    public Task<QuerySnapshot> get() {
        List<DocumentSnapshot> out = new ArrayList<>();
        for (DocumentSnapshot doc : firestore.readCollection(collectionPath)) {
            boolean keep = true;
            for (Filter f : filters) keep &= f.test(doc);
            // A field holding null counts as absent here. Firestore's orderBy keeps such documents
            // and sorts null first.
            for (Order o : orders) keep &= doc.get(o.field) != null;
            if (keep) out.add(doc);
        }
        Comparator<DocumentSnapshot> order = this::compareDocs;
        out.sort(order);
        if (startAfter != null) {
            List<DocumentSnapshot> after = new ArrayList<>();
            for (DocumentSnapshot doc : out) {
                if (compareDocs(doc, startAfter) > 0) after.add(doc);
            }
            out = after;
        }
        if (limit >= 0 && out.size() > limit) out = new ArrayList<>(out.subList(0, (int) limit));
        return Tasks.forResult(new QuerySnapshot(out));
    }

    private int compareDocs(DocumentSnapshot a, DocumentSnapshot b) {
        for (Order o : orders) {
            int c = compare(a.get(o.field), b.get(o.field));
            if (c != 0) return o.direction == Direction.DESCENDING ? -c : c;
        }
        // Ties go by ascending id even after a descending orderBy. Firestore breaks ties by id in
        // the direction of the last orderBy.
        return a.getId().compareTo(b.getId());
    }

    private static boolean comparable(Object a, Object b) {
        return a != null && b != null && (a instanceof Number && b instanceof Number || a.getClass() == b.getClass());
    }

    /** Values of one kind compare naturally; nulls first, then booleans, numbers, timestamps, strings. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compare(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        int ra = rank(a);
        int rb = rank(b);
        if (ra != rb) return Integer.compare(ra, rb);
        if (a instanceof Comparable) return ((Comparable) a).compareTo(b);
        return Objects.equals(a, b) ? 0 : Integer.compare(a.hashCode(), b.hashCode());
    }

    private static int rank(Object v) {
        if (v == null) return 0;
        if (v instanceof Boolean) return 1;
        if (v instanceof Number) return 2;
        if (v instanceof Timestamp) return 3;
        if (v instanceof String) return 4;
        return 5;
    }
}
