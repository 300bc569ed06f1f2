/*
 * Implements the location DAO against a Room database, reading and writing the SAVE_LOCATION_BEAN
 * table. The constructor builds four reusable statement holders: insert, delete by rowid, update
 * by rowid, and delete-all. The write methods run them inside a transaction they open and close on
 * the shared database. The read methods run a SELECT, map each cursor row column by column into a
 * new SaveLocationBean, and close the cursor before returning. getAllReactive wraps that same
 * mapping in an RxJava Single, so the query runs on subscription rather than at the call.
 */
package com.dralerex.drasalor.android.lib_common.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dralerex.drasalor.android.lib_common.bean.SaveLocationBean;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Each public method blocks on the calling thread, except getAllReactive, whose work happens when
 * its Single is subscribed.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SaveLocationDaoImpl implements SaveLocationDao {
    // Database shared by every method here; the adapters and the shared statement below are bound
    // to it, and all transactions are opened on it.
    private final RoomDatabase __db;

    // Wraps the INSERT OR ABORT statement. With ABORT, a bean whose rowid already exists makes the
    // insert throw instead of replacing the stored row.
    private final EntityInsertionAdapter<SaveLocationBean> __insertionAdapterOfSaveLocationBean;

    // Deletes by rowid only, so the other fields of the bean passed in play no part in which row
    // goes.
    private final EntityDeletionOrUpdateAdapter<SaveLocationBean> __deletionAdapterOfSaveLocationBean;

    // Rewrites all nine columns of the row whose rowid matches the bean.
    private final EntityDeletionOrUpdateAdapter<SaveLocationBean> __updateAdapterOfSaveLocationBean;

    // Compiled DELETE reused across deleteAll calls; each acquire must be paired with a release,
    // or the statement cannot be handed out again.
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public SaveLocationDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfSaveLocationBean = new EntityInsertionAdapter<SaveLocationBean>(__db) {
            @Override
            public String createQuery() {
                // rowid is listed as an ordinary column, so the bean's own key is written when it
                // has one.
                return "INSERT OR ABORT INTO `SAVE_LOCATION_BEAN` (`rowid`,`LATITUDE`,`LONGITUDE`,`TIME`,`SPEED`,`ACCURACY`,`BEARING`,`LOCATION_TYPE`,`GPS_ACCURACY_STATUS`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, SaveLocationBean value) {
                // A bean not yet stored carries a null rowid. Binding NULL lets SQLite pick a new
                // key, usually one past the largest, e.g. 6 after rows 1 to 5.
                if (value.getRowid() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.getRowid());
                }
                // Positions 2 to 9 must follow the column order in createQuery; swapping two
                // numeric binds would silently store values in the wrong columns.
                stmt.bindDouble(2, value.getLatitude());
                stmt.bindDouble(3, value.getLongitude());
                stmt.bindLong(4, value.getTime());
                stmt.bindDouble(5, value.getSpeed());
                stmt.bindDouble(6, value.getAccuracy());
                stmt.bindDouble(7, value.getBearing());
                stmt.bindLong(8, value.getLocationType());
                stmt.bindLong(9, value.getGpsAccuracyStatus());
            }
        };
        this.__deletionAdapterOfSaveLocationBean = new EntityDeletionOrUpdateAdapter<SaveLocationBean>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `SAVE_LOCATION_BEAN` WHERE `rowid` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, SaveLocationBean value) {
                // With a null rowid the WHERE test `rowid = NULL` is never true in SQL, so nothing
                // is deleted and no error is raised.
                if (value.getRowid() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.getRowid());
                }
            }
        };
        this.__updateAdapterOfSaveLocationBean = new EntityDeletionOrUpdateAdapter<SaveLocationBean>(__db) {
            @Override
            public String createQuery() {
                // rowid is both set at position 1 and matched at position 10, so the row keeps its
                // key; a rowid that matches no row updates nothing.
                return "UPDATE OR ABORT `SAVE_LOCATION_BEAN` SET `rowid` = ?,`LATITUDE` = ?,`LONGITUDE` = ?,`TIME` = ?,`SPEED` = ?,`ACCURACY` = ?,`BEARING` = ?,`LOCATION_TYPE` = ?,`GPS_ACCURACY_STATUS` = ? WHERE `rowid` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, SaveLocationBean value) {
                if (value.getRowid() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.getRowid());
                }
                stmt.bindDouble(2, value.getLatitude());
                stmt.bindDouble(3, value.getLongitude());
                stmt.bindLong(4, value.getTime());
                stmt.bindDouble(5, value.getSpeed());
                stmt.bindDouble(6, value.getAccuracy());
                stmt.bindDouble(7, value.getBearing());
                stmt.bindLong(8, value.getLocationType());
                stmt.bindLong(9, value.getGpsAccuracyStatus());
                // Position 10 feeds the WHERE clause; a null rowid never compares equal, so the
                // update touches no row.
                if (value.getRowid() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindLong(10, value.getRowid());
                }
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // No WHERE clause, so every row in the table is removed.
                return "DELETE FROM SAVE_LOCATION_BEAN";
            }
        };
    }

    @Override
    public void deleteAll() {
        // Guards against running this blocking call while a suspending transaction is in progress.
        this.__db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteAll.acquire();
        // Begun after the statement is acquired, so the finally block can both end the transaction
        // and return the statement even if the delete throws.
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            // Reached only if the delete returns normally; otherwise endTransaction rolls the
            // delete back.
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public List<SaveLocationBean> getAll() {
        final String _sql = "SELECT * FROM SAVE_LOCATION_BEAN ";
        // Zero bind arguments. The pooled query object must be released in the finally block
        // below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.__db.assertNotSuspendingTransaction();
        // The null argument means no cancellation signal, so the query cannot be cancelled once
        // started.
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            // Indexes are looked up by name once, before the loop. A column missing from the
            // result makes this throw, so renaming a schema column breaks this read.
            final int _cursorIndexOfRowid = CursorUtil.getColumnIndexOrThrow(_cursor, "rowid");
            final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "LATITUDE");
            final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "LONGITUDE");
            final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "TIME");
            final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "SPEED");
            final int _cursorIndexOfAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "ACCURACY");
            final int _cursorIndexOfBearing = CursorUtil.getColumnIndexOrThrow(_cursor, "BEARING");
            final int _cursorIndexOfLocationType = CursorUtil.getColumnIndexOrThrow(_cursor, "LOCATION_TYPE");
            final int _cursorIndexOfGpsAccuracyStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "GPS_ACCURACY_STATUS");
            // Presized to the row count, so the list does not grow while it is filled.
            final List<SaveLocationBean> _result = new ArrayList<SaveLocationBean>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final SaveLocationBean _item;
                _item = new SaveLocationBean();
                final Long _tmpRowid;
                // rowid is the only field read into a boxed type with an explicit null check;
                // every other column goes straight into a primitive.
                if (_cursor.isNull(_cursorIndexOfRowid)) {
                    _tmpRowid = null;
                } else {
                    _tmpRowid = _cursor.getLong(_cursorIndexOfRowid);
                }
                _item.setRowid(_tmpRowid);
                final double _tmpLatitude;
                _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                _item.setLatitude(_tmpLatitude);
                final double _tmpLongitude;
                _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                _item.setLongitude(_tmpLongitude);
                final long _tmpTime;
                _tmpTime = _cursor.getLong(_cursorIndexOfTime);
                _item.setTime(_tmpTime);
                final float _tmpSpeed;
                // SPEED, ACCURACY and BEARING are read as float, so any extra precision in the
                // stored value is narrowed here.
                _tmpSpeed = _cursor.getFloat(_cursorIndexOfSpeed);
                _item.setSpeed(_tmpSpeed);
                final float _tmpAccuracy;
                _tmpAccuracy = _cursor.getFloat(_cursorIndexOfAccuracy);
                _item.setAccuracy(_tmpAccuracy);
                final float _tmpBearing;
                _tmpBearing = _cursor.getFloat(_cursorIndexOfBearing);
                _item.setBearing(_tmpBearing);
                final int _tmpLocationType;
                _tmpLocationType = _cursor.getInt(_cursorIndexOfLocationType);
                _item.setLocationType(_tmpLocationType);
                final int _tmpGpsAccuracyStatus;
                _tmpGpsAccuracyStatus = _cursor.getInt(_cursorIndexOfGpsAccuracyStatus);
                _item.setGpsAccuracyStatus(_tmpGpsAccuracyStatus);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Runs on every exit, including a throw during mapping, so neither the cursor nor the
            // pooled query leaks.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public Single<List<SaveLocationBean>> getAllReactive() {
        final String _sql = "SELECT * FROM SAVE_LOCATION_BEAN ";
        // Acquired once, when the Single is built, and shared by every subscription to it.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return RxRoom.createSingle(new Callable<List<SaveLocationBean>>() {
            @Override
            protected void finalize() {
                // The query object is released only when this Callable is garbage collected, not
                // after each query, because a later subscription may run it again.
                _statement.release();
            }

            @Override
            public List<SaveLocationBean> call() throws Exception {
                // Runs again on each subscription, on whichever thread the subscriber uses. Unlike
                // getAll, there is no suspending-transaction assertion here.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfRowid = CursorUtil.getColumnIndexOrThrow(_cursor, "rowid");
                    final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "LATITUDE");
                    final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "LONGITUDE");
                    final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "TIME");
                    final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "SPEED");
                    final int _cursorIndexOfAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "ACCURACY");
                    final int _cursorIndexOfBearing = CursorUtil.getColumnIndexOrThrow(_cursor, "BEARING");
                    final int _cursorIndexOfLocationType = CursorUtil.getColumnIndexOrThrow(_cursor, "LOCATION_TYPE");
                    final int _cursorIndexOfGpsAccuracyStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "GPS_ACCURACY_STATUS");
                    final List<SaveLocationBean> _result = new ArrayList<SaveLocationBean>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final SaveLocationBean _item;
                        _item = new SaveLocationBean();
                        final Long _tmpRowid;
                        if (_cursor.isNull(_cursorIndexOfRowid)) {
                            _tmpRowid = null;
                        } else {
                            _tmpRowid = _cursor.getLong(_cursorIndexOfRowid);
                        }
                        _item.setRowid(_tmpRowid);
                        final double _tmpLatitude;
                        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                        _item.setLatitude(_tmpLatitude);
                        final double _tmpLongitude;
                        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                        _item.setLongitude(_tmpLongitude);
                        final long _tmpTime;
                        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
                        _item.setTime(_tmpTime);
                        final float _tmpSpeed;
                        _tmpSpeed = _cursor.getFloat(_cursorIndexOfSpeed);
                        _item.setSpeed(_tmpSpeed);
                        final float _tmpAccuracy;
                        _tmpAccuracy = _cursor.getFloat(_cursorIndexOfAccuracy);
                        _item.setAccuracy(_tmpAccuracy);
                        final float _tmpBearing;
                        _tmpBearing = _cursor.getFloat(_cursorIndexOfBearing);
                        _item.setBearing(_tmpBearing);
                        final int _tmpLocationType;
                        _tmpLocationType = _cursor.getInt(_cursorIndexOfLocationType);
                        _item.setLocationType(_tmpLocationType);
                        final int _tmpGpsAccuracyStatus;
                        _tmpGpsAccuracyStatus = _cursor.getInt(_cursorIndexOfGpsAccuracyStatus);
                        _item.setGpsAccuracyStatus(_tmpGpsAccuracyStatus);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed here; the query object must stay usable for
                    // further subscriptions.
                    _cursor.close();
                }
            }
        });
    }

    @Override
    public void insertAll(final SaveLocationBean... todayStepData) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // Beans are inserted in array order, each bound through the same adapter statement.
            this.__insertionAdapterOfSaveLocationBean.insert(todayStepData);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void insert(final SaveLocationBean todayStepData) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // A duplicate rowid throws out of insert before setTransactionSuccessful, so the
            // transaction rolls back.
            this.__insertionAdapterOfSaveLocationBean.insert(todayStepData);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public List<SaveLocationBean> getLatest(final int limitSize) {
        // Orders by TIME newest first. For example, with times 10, 20, 30 and 40 and a limitSize
        // of 3, the rows come back as 40, 30, 20.
        final String _sql = "SELECT * FROM SAVE_LOCATION_BEAN order by TIME desc limit ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // Bound as a parameter rather than joined into the SQL text. A limitSize of 0 yields an
        // empty list; a negative one means no limit in SQLite, so every row is returned.
        _statement.bindLong(_argIndex, limitSize);
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            final int _cursorIndexOfRowid = CursorUtil.getColumnIndexOrThrow(_cursor, "rowid");
            final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "LATITUDE");
            final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "LONGITUDE");
            final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "TIME");
            final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "SPEED");
            final int _cursorIndexOfAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "ACCURACY");
            final int _cursorIndexOfBearing = CursorUtil.getColumnIndexOrThrow(_cursor, "BEARING");
            final int _cursorIndexOfLocationType = CursorUtil.getColumnIndexOrThrow(_cursor, "LOCATION_TYPE");
            final int _cursorIndexOfGpsAccuracyStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "GPS_ACCURACY_STATUS");
            // Built with the same column-by-column mapping as getAll, so the two must change
            // together if a column is added.
            final List<SaveLocationBean> _result = new ArrayList<SaveLocationBean>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final SaveLocationBean _item;
                _item = new SaveLocationBean();
                final Long _tmpRowid;
                if (_cursor.isNull(_cursorIndexOfRowid)) {
                    _tmpRowid = null;
                } else {
                    _tmpRowid = _cursor.getLong(_cursorIndexOfRowid);
                }
                _item.setRowid(_tmpRowid);
                final double _tmpLatitude;
                _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                _item.setLatitude(_tmpLatitude);
                final double _tmpLongitude;
                _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                _item.setLongitude(_tmpLongitude);
                final long _tmpTime;
                _tmpTime = _cursor.getLong(_cursorIndexOfTime);
                _item.setTime(_tmpTime);
                final float _tmpSpeed;
                _tmpSpeed = _cursor.getFloat(_cursorIndexOfSpeed);
                _item.setSpeed(_tmpSpeed);
                final float _tmpAccuracy;
                _tmpAccuracy = _cursor.getFloat(_cursorIndexOfAccuracy);
                _item.setAccuracy(_tmpAccuracy);
                final float _tmpBearing;
                _tmpBearing = _cursor.getFloat(_cursorIndexOfBearing);
                _item.setBearing(_tmpBearing);
                final int _tmpLocationType;
                _tmpLocationType = _cursor.getInt(_cursorIndexOfLocationType);
                _item.setLocationType(_tmpLocationType);
                final int _tmpGpsAccuracyStatus;
                _tmpGpsAccuracyStatus = _cursor.getInt(_cursorIndexOfGpsAccuracyStatus);
                _item.setGpsAccuracyStatus(_tmpGpsAccuracyStatus);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void update(final SaveLocationBean todayStepData) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // The count of changed rows is discarded, so a bean whose rowid matches no row
            // completes with no error.
            this.__updateAdapterOfSaveLocationBean.handle(todayStepData);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void delete(final SaveLocationBean todayStepData) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // As with update, deleting a bean that is no longer stored changes nothing and does
            // not throw.
            this.__deletionAdapterOfSaveLocationBean.handle(todayStepData);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    // Empty because every column maps to a primitive or boxed type, so no type converters are
    // needed.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
