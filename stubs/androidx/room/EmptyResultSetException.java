// Stand-in for room-rxjava2's EmptyResultSetException (room-rxjava2 2.3 is not served).
package androidx.room;

/** A query for one row found none; a Single reports it as its error. */
public class EmptyResultSetException extends RuntimeException {

    public EmptyResultSetException(String message) {
        super(message);
    }
}
