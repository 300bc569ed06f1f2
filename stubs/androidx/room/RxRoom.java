// Stand-in for room-rxjava2's RxRoom (room-rxjava2 2.3 is not served).
package androidx.room;

import java.util.concurrent.Callable;

import io.reactivex.Single;

public final class RxRoom {

    private RxRoom() {
    }

    /**
     * Runs the query on each subscription. A query that gives no value fails the Single with
     * EmptyResultSetException, since a Single cannot emit null.
     */
    public static <T> Single<T> createSingle(final Callable<T> callable) {
        return Single.fromCallable(new Callable<T>() {
            @Override
            public T call() throws Exception {
                T result = callable.call();
                if (result == null) {
                    throw new EmptyResultSetException("Query returned empty result set");
                }
                return result;
            }
        });
    }
}
