/*
 * Implements TodayStepDataDao against Room. The constructor builds the insertion, deletion and
 * update adapters and a shared DELETE statement once per DAO, and each write method uses one of
 * them inside a begin, setTransactionSuccessful, end sequence, so an exception skips the success
 * mark and the change rolls back. Query methods acquire a RoomSQLiteQuery, bind arguments through
 * bindString and map rows with read. observeAll re-runs getAll whenever Room's InvalidationTracker
 * reports that the table changed, and findByDate defers its query into a Single.
 */
package com.dralerex.drasalor.android.lib_common.db;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dralerex.drasalor.android.lib_common.bean.TodayStepData;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.Single;
import io.reactivex.functions.Cancellable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * Room DAO over the TODAY_STEP_DATA table. Each write runs in its own transaction, and each read
 * copies the rows into a list and closes its cursor before returning.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TodayStepDataDaoImpl implements TodayStepDataDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<TodayStepData> __insertionAdapterOfTodayStepData;

    private final EntityDeletionOrUpdateAdapter<TodayStepData> __deletionAdapterOfTodayStepData;

    private final EntityDeletionOrUpdateAdapter<TodayStepData> __updateAdapterOfTodayStepData;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public TodayStepDataDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfTodayStepData = new EntityInsertionAdapter<TodayStepData>(__db) {
            @Override
            public String createQuery() {
                // With OR ABORT, a constraint conflict aborts this statement with an exception; in
                // insertAll that exception skips setTransactionSuccessful, so rows inserted
                // earlier in the same call are rolled back too.
                return "INSERT OR ABORT INTO `TODAY_STEP_DATA` (`_id`,`TODAY`,`DATE`,`STEP`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, TodayStepData value) {
                // A null id is bound as SQL NULL so all four placeholders are always filled; today
                // is handled the same way.
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.getId());
                }
                if (value.getToday() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getToday());
                }
                stmt.bindLong(3, value.getDate());
                stmt.bindLong(4, value.getStep());
            }
        };
        this.__deletionAdapterOfTodayStepData = new EntityDeletionOrUpdateAdapter<TodayStepData>(__db) {
            @Override
            public String createQuery() {
                // Matches on _id only and ignores the object's other fields. With a null id the
                // clause becomes _id = NULL, which is never true in SQL, so nothing is deleted and
                // no error is raised.
                return "DELETE FROM `TODAY_STEP_DATA` WHERE `_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, TodayStepData value) {
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.getId());
                }
            }
        };
        this.__updateAdapterOfTodayStepData = new EntityDeletionOrUpdateAdapter<TodayStepData>(__db) {
            @Override
            public String createQuery() {
                // Placeholders 1 to 4 set every column and placeholder 5 selects the row by its
                // current id; both come from getId, so the id itself never changes. As with
                // delete, a null id matches no row.
                return "UPDATE OR ABORT `TODAY_STEP_DATA` SET `_id` = ?,`TODAY` = ?,`DATE` = ?,`STEP` = ? WHERE `_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, TodayStepData value) {
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.getId());
                }
                if (value.getToday() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getToday());
                }
                stmt.bindLong(3, value.getDate());
                stmt.bindLong(4, value.getStep());
                if (value.getId() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindLong(5, value.getId());
                }
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // SharedSQLiteStatement compiles this once and lends it out through acquire and
                // release, so deleteAll must give it back after use.
                return "DELETE FROM TODAY_STEP_DATA";
            }
        };
    }

    @Override
    public void insert(final TodayStepData todayStepData) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfTodayStepData.insert(todayStepData);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void insertAll(final TodayStepData... todayStepData) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // The whole varargs array goes through one transaction: either every row is inserted
            // or, on the first failure, none are kept.
            this.__insertionAdapterOfTodayStepData.insert(todayStepData);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void delete(final TodayStepData todayStepData) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // A row that no longer exists simply affects zero rows, and no error is raised.
            this.__deletionAdapterOfTodayStepData.handle(todayStepData);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void update(final TodayStepData todayStepData) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__updateAdapterOfTodayStepData.handle(todayStepData);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        this.__db.assertNotSuspendingTransaction();
        // Acquired before the transaction and released in finally after it ends, so the shared
        // statement goes back even when executeUpdateDelete throws.
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteAll.acquire();
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public List<TodayStepData> getAll() {
        // Zero bind slots; the query runs synchronously on the calling thread.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM TODAY_STEP_DATA ", 0);
        this.__db.assertNotSuspendingTransaction();
        return readAndRelease(_statement);
    }

    /**
     * Emits the table now and again after every change to it, until cancelled.
     */
    @Override
    public Flowable<List<TodayStepData>> observeAll() {
        // BackpressureStrategy.LATEST (below) keeps only the newest unconsumed list, so a slow
        // subscriber skips intermediate snapshots but still receives the current one.
        return Flowable.create(new FlowableOnSubscribe<List<TodayStepData>>() {
            @Override
            public void subscribe(final FlowableEmitter<List<TodayStepData>> emitter) {
                // Registered for TODAY_STEP_DATA only, so changes to other tables do not trigger a
                // re-read.
                final InvalidationTracker.Observer _observer = new InvalidationTracker.Observer("TODAY_STEP_DATA") {
                    @Override
                    public void onInvalidated(@NonNull Set<String> tables) {
                        // A notification can arrive after the subscriber cancelled but before
                        // removeObserver ran; the check skips the query in that window.
                        if (!emitter.isCancelled()) {
                            emitter.onNext(getAll());
                        }
                    }
                };
                // Because the observer is added before the first read, a change made during that
                // read still causes another emission instead of being missed.
                __db.getInvalidationTracker().addObserver(_observer);
                // Disposing the Flowable removes the observer, so the tracker stops holding this
                // emitter.
                emitter.setCancellable(new Cancellable() {
                    @Override
                    public void cancel() {
                        __db.getInvalidationTracker().removeObserver(_observer);
                    }
                });
                emitter.onNext(getAll());
            }
        }, BackpressureStrategy.LATEST);
    }

    @Override
    public Single<List<TodayStepData>> findByDate(final String date) {
        // Returns the newest row by _id for the given TODAY value: if rows with ids 3 and 7 share
        // that value, the list holds only id 7; if no row matches, the list is empty.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM TODAY_STEP_DATA where TODAY == ? order by _id desc limit 1", 1);
        bindString(_statement, 1, date);
        // The callable runs on each subscription and re-reads with the same bound statement; the
        // statement is released only in finalize, when the callable is garbage collected, not
        // after the query.
        return RxRoom.createSingle(new Callable<List<TodayStepData>>() {
            @Override
            public List<TodayStepData> call() {
                return read(_statement);
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public List<TodayStepData> findLatestByDate(final String dateFormat) {
        // Unlike findByDate, this orders by DATE rather than _id, returning the row with the
        // largest DATE for that TODAY value in a list of at most one.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM TODAY_STEP_DATA where TODAY ==? order by DATE desc limit 1", 1);
        bindString(_statement, 1, dateFormat);
        this.__db.assertNotSuspendingTransaction();
        return readAndRelease(_statement);
    }

    @Override
    public List<TodayStepData> findByDateAndStep(final String date, final long step) {
        // Both conditions must match exactly, so every row for that day with that step count is
        // returned, in no set order.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM TODAY_STEP_DATA where TODAY == ? and STEP = ?", 2);
        bindString(_statement, 1, date);
        _statement.bindLong(2, step);
        this.__db.assertNotSuspendingTransaction();
        return readAndRelease(_statement);
    }

    @Override
    public List<TodayStepData> findLatest() {
        // Returns the single row with the largest DATE across all days, or an empty list if the
        // table is empty.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM TODAY_STEP_DATA order by DATE desc limit 1", 0);
        this.__db.assertNotSuspendingTransaction();
        return readAndRelease(_statement);
    }

    private static void bindString(RoomSQLiteQuery statement, int index, String value) {
        // A null value binds SQL NULL, and TODAY == NULL is never true, so a null date yields an
        // empty list rather than an exception.
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }

    // Releases the statement even when read throws; after release it is back in Room's pool and
    // must not be used again.
    private List<TodayStepData> readAndRelease(RoomSQLiteQuery _statement) {
        try {
            return read(_statement);
        } finally {
            _statement.release();
        }
    }

    private List<TodayStepData> read(RoomSQLiteQuery _statement) {
        // false returns the cursor as is rather than copying it; null means no cancellation
        // signal.
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            // Columns are looked up by name because SELECT * does not fix their order; a missing
            // column throws instead of reading the wrong one.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfToday = CursorUtil.getColumnIndexOrThrow(_cursor, "TODAY");
            final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "DATE");
            final int _cursorIndexOfStep = CursorUtil.getColumnIndexOrThrow(_cursor, "STEP");
            final List<TodayStepData> _result = new ArrayList<TodayStepData>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final TodayStepData _item = new TodayStepData();
                // Only id and today are nullable here: a NULL column becomes null, while date and
                // step are read straight into longs.
                _item.setId(_cursor.isNull(_cursorIndexOfId) ? null : _cursor.getLong(_cursorIndexOfId));
                _item.setToday(_cursor.isNull(_cursorIndexOfToday) ? null : _cursor.getString(_cursorIndexOfToday));
                _item.setDate(_cursor.getLong(_cursorIndexOfDate));
                _item.setStep(_cursor.getLong(_cursorIndexOfStep));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
        }
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
