/*
 * Stand-in for androidx.room:room-rxjava2's EmptyResultSetException (the artifact is not served
 * here): what a Single query throws when its query found no row.
 */
package androidx.room;

public class EmptyResultSetException extends RuntimeException {
    public EmptyResultSetException(String message) {
        super(message);
    }
}
