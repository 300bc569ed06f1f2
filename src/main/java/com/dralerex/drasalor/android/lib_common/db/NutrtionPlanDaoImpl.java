/*
 * Stores and reads NutrtionPlanBean rows in the NUTRTION_PLAN_BEAN SQLite table through Room's
 * adapter and query helpers. The constructor builds reusable insert, delete-by-id, update-by-id
 * and delete-all statements around one shared RoomDatabase. Each write method runs its statement
 * inside its own transaction, which commits only if the statement returns without throwing. The
 * four read methods bind their arguments into a pooled query, resolve each column index by name
 * once, and then copy every cursor row field by field into a new bean. On the way back, stored 1/0
 * becomes a boolean and SQL NULL becomes Java null.
 */
package com.dralerex.drasalor.android.lib_common.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dralerex.drasalor.android.lib_common.bean.NutrtionPlanBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements NutrtionPlanDao against one RoomDatabase. The instance holds no row data of its own,
 * only prepared statement builders, so each call reads or writes the database directly.
 */
public final class NutrtionPlanDaoImpl implements NutrtionPlanDao {
    /**
     * Every method uses this shared database for its transaction and for the runtime check against
     * suspending transactions. All five statement helpers below are bound to this same database in
     * the constructor.
     */
    private final RoomDatabase database;

    /**
     * Builds the 18-column INSERT. Each call binds every column of the bean, so a bean field left
     * at its Java default is written as 0, false or NULL rather than as a column default.
     */
    private final EntityInsertionAdapter<NutrtionPlanBean> insertionAdapter;

    /**
     * Deletes by `_id` only, so two beans with the same id delete the same row whatever their
     * other fields hold.
     */
    private final EntityDeletionOrUpdateAdapter<NutrtionPlanBean> deleteAdapter;

    /**
     * Rewrites all 18 columns of the row matched by `_id`; this is a whole-row overwrite, with no
     * partial update.
     */
    private final EntityDeletionOrUpdateAdapter<NutrtionPlanBean> updateAdapter;

    /**
     * A single reusable DELETE with no arguments. Callers must acquire it and then release it, as
     * deleteAll does.
     */
    private final SharedSQLiteStatement deleteAllStatement;

    /**
     * Only creates the statement builders; no SQL runs here. Each adapter compiles its query
     * lazily when it is first used.
     */
    public NutrtionPlanDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<NutrtionPlanBean>(database) {
            @Override
            public String createQuery() {
                // The 18 placeholders take values in exactly this column order, and bind() below
                // fills positions 1 to 18 to match. Adding, removing or reordering a column
                // therefore means changing both together. OR ABORT makes a constraint failure,
                // such as an `_id` that already exists, throw and undo only this statement.
                return "INSERT OR ABORT INTO `NUTRTION_PLAN_BEAN` (`_id`,`ALL_FOOD_KCAL`,`FOOD_ID`,`FOOD_IMG`,`FOOD_LEVEL`,`FOOD_NAME`,`HAS_UNIT_DETAILS`,`UNIT_DETAILS`,`UNIT_KCAL`,`UNIT_TYPE`,`UNIT_VALUE`,`FOOD_ADVISE_ID`,`UNIT_DETAILS_NUM`,`UNIT_BASE_NUM`,`KCAL_NUM`,`TIME_LABEL_ID`,`FOOD_CLASS_ID`,`HAS_ADDED`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, NutrtionPlanBean entity) {
                // A bean with no id yet binds SQL NULL for `_id` rather than a number, so the Long
                // wrapper's null is carried through and not unboxed.
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, entity.getId());
                }
                // Primitive int fields are widened to long for bindLong. A negative or zero value
                // is stored as is, with no range check.
                statement.bindLong(2, entity.getAllFoodKcal());
                statement.bindLong(3, entity.getFoodId());
                if (entity.getFoodImg() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getFoodImg());
                }
                statement.bindLong(5, entity.getFoodLevel());
                if (entity.getFoodName() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getFoodName());
                }
                final int _tmp;
                // SQLite has no boolean type, so true is stored as 1 and false as 0. The readers
                // below turn any nonzero value back into true.
                _tmp = entity.isHasUnitDetails() ? 1 : 0;
                statement.bindLong(7, _tmp);
                if (entity.getUnitDetails() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getUnitDetails());
                }
                statement.bindLong(9, entity.getUnitKcal());
                statement.bindLong(10, entity.getUnitType());
                statement.bindLong(11, entity.getUnitValue());
                statement.bindLong(12, entity.getFoodAdviseId());
                // UNIT_DETAILS_NUM is the only floating-point column. It is bound as a double here
                // and read back with getDouble, so fractional amounts survive the round trip.
                statement.bindDouble(13, entity.getUnitDetailsNum());
                statement.bindLong(14, entity.getUnitBaseNum());
                statement.bindLong(15, entity.getKcalNum());
                statement.bindLong(16, entity.getTimeLabelId());
                statement.bindLong(17, entity.getFoodClassId());
                final int _tmp_1;
                _tmp_1 = entity.isHasAdded() ? 1 : 0;
                // HAS_ADDED uses the same 1/0 encoding as HAS_UNIT_DETAILS. getByAddedStatus
                // depends on it when it filters by an int.
                statement.bindLong(18, _tmp_1);
            }
        };
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<NutrtionPlanBean>(database) {
            @Override
            public String createQuery() {
                // Matches on `_id` alone. If the bean's id is null, the bound NULL makes the WHERE
                // test `_id = NULL`, which is never true in SQL, so nothing is deleted and no
                // error is raised.
                return "DELETE FROM `NUTRTION_PLAN_BEAN` WHERE `_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, NutrtionPlanBean entity) {
                // Only the key is bound. All other bean fields are ignored for a delete.
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, entity.getId());
                }
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<NutrtionPlanBean>(database) {
            @Override
            public String createQuery() {
                // Holds 19 placeholders: the first 18 set every column, and the 19th is the WHERE
                // key. Both `_id` slots are bound from the same getId(), so the row keeps its key.
                // A null id makes the WHERE match no row, and the call quietly changes nothing.
                return "UPDATE OR ABORT `NUTRTION_PLAN_BEAN` SET `_id` = ?,`ALL_FOOD_KCAL` = ?,`FOOD_ID` = ?,`FOOD_IMG` = ?,`FOOD_LEVEL` = ?,`FOOD_NAME` = ?,`HAS_UNIT_DETAILS` = ?,`UNIT_DETAILS` = ?,`UNIT_KCAL` = ?,`UNIT_TYPE` = ?,`UNIT_VALUE` = ?,`FOOD_ADVISE_ID` = ?,`UNIT_DETAILS_NUM` = ?,`UNIT_BASE_NUM` = ?,`KCAL_NUM` = ?,`TIME_LABEL_ID` = ?,`FOOD_CLASS_ID` = ?,`HAS_ADDED` = ? WHERE `_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, NutrtionPlanBean entity) {
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, entity.getId());
                }
                statement.bindLong(2, entity.getAllFoodKcal());
                statement.bindLong(3, entity.getFoodId());
                if (entity.getFoodImg() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getFoodImg());
                }
                statement.bindLong(5, entity.getFoodLevel());
                if (entity.getFoodName() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getFoodName());
                }
                final int _tmp;
                _tmp = entity.isHasUnitDetails() ? 1 : 0;
                statement.bindLong(7, _tmp);
                if (entity.getUnitDetails() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getUnitDetails());
                }
                statement.bindLong(9, entity.getUnitKcal());
                statement.bindLong(10, entity.getUnitType());
                statement.bindLong(11, entity.getUnitValue());
                statement.bindLong(12, entity.getFoodAdviseId());
                statement.bindDouble(13, entity.getUnitDetailsNum());
                statement.bindLong(14, entity.getUnitBaseNum());
                statement.bindLong(15, entity.getKcalNum());
                statement.bindLong(16, entity.getTimeLabelId());
                statement.bindLong(17, entity.getFoodClassId());
                final int _tmp_1;
                _tmp_1 = entity.isHasAdded() ? 1 : 0;
                statement.bindLong(18, _tmp_1);
                // Position 19 belongs to the WHERE clause, not to the SET list. It must stay bound
                // to the same id as position 1, or the update would target one row and rewrite its
                // key to another.
                if (entity.getId() == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindLong(19, entity.getId());
                }
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Without a WHERE clause this removes every row in the table. Because the
                // statement takes no arguments, it can be compiled once and shared.
                final String _query = "DELETE FROM NUTRTION_PLAN_BEAN";
                return _query;
            }
        };
    }

    @Override
    public void delete(NutrtionPlanBean nutrtionPlanBean) {
        // Room's runtime check fails fast if this blocking call is made while a suspending
        // transaction is in progress that this call would bypass.
        database.assertNotSuspendingTransaction();
        // The single-row delete gets its own transaction. Callers that already hold an outer
        // transaction are nested into it by the framework.
        database.beginTransaction();
        try {
            // handle() binds the key and runs the DELETE. The returned count of affected rows, 0
            // or 1 here, is discarded, so a missing row is not reported to the caller.
            deleteAdapter.handle(nutrtionPlanBean);
            // The transaction is marked successful only after the statement returns. If handle()
            // throws, this line is skipped, the change is rolled back and the exception reaches
            // the caller.
            database.setTransactionSuccessful();
        } finally {
            // Runs on both success and failure, so the transaction never stays open. Whether it
            // commits depends on whether the line above was reached.
            database.endTransaction();
        }
    }

    @Override
    public void update(NutrtionPlanBean nutrtionPlanBean) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // As with delete, the number of updated rows is dropped, so an update for an id that
            // is not in the table succeeds silently.
            updateAdapter.handle(nutrtionPlanBean);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void insert(NutrtionPlanBean nutrtionPlanBean) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Binds all 18 columns and executes the INSERT. A duplicate `_id` fails under OR
            // ABORT, and the exception skips the success mark below, so nothing is written.
            insertionAdapter.insert(nutrtionPlanBean);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        database.assertNotSuspendingTransaction();
        // The shared statement is acquired before the transaction starts and handed back in the
        // finally block. Skipping the release would leave the cached statement marked as in use.
        final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
        database.beginTransaction();
        try {
            // Returns the number of rows removed, which is ignored here. An empty table simply
            // removes 0 rows.
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            // The statement is released after the transaction ends, whether the delete succeeded
            // or threw, so later calls can reuse the compiled statement.
            deleteAllStatement.release(_stmt);
        }
    }

    @Override
    public List<NutrtionPlanBean> getAll() {
        // SELECT * has no ORDER BY, so row order is whatever SQLite returns. Callers should not
        // rely on it.
        final String _sql = "SELECT * FROM NUTRTION_PLAN_BEAN";
        // Takes a pooled query object sized for 0 bind arguments. It has to be released in the
        // finally block to return it to the pool.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotSuspendingTransaction();
        // The false argument asks for no copy of the cursor, and null means no cancellation
        // signal. Rows are therefore read live from the cursor, which is closed before returning.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Each column index is looked up once by name, not by position, so the loop does not
            // depend on the column order that SELECT * returns. A missing column throws before any
            // row is read.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfAllFoodKcal = CursorUtil.getColumnIndexOrThrow(_cursor, "ALL_FOOD_KCAL");
            final int _cursorIndexOfFoodId = CursorUtil.getColumnIndexOrThrow(_cursor, "FOOD_ID");
            final int _cursorIndexOfFoodImg = CursorUtil.getColumnIndexOrThrow(_cursor, "FOOD_IMG");
            final int _cursorIndexOfFoodLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "FOOD_LEVEL");
            final int _cursorIndexOfFoodName = CursorUtil.getColumnIndexOrThrow(_cursor, "FOOD_NAME");
            final int _cursorIndexOfHasUnitDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "HAS_UNIT_DETAILS");
            final int _cursorIndexOfUnitDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "UNIT_DETAILS");
            final int _cursorIndexOfUnitKcal = CursorUtil.getColumnIndexOrThrow(_cursor, "UNIT_KCAL");
            final int _cursorIndexOfUnitType = CursorUtil.getColumnIndexOrThrow(_cursor, "UNIT_TYPE");
            final int _cursorIndexOfUnitValue = CursorUtil.getColumnIndexOrThrow(_cursor, "UNIT_VALUE");
            final int _cursorIndexOfFoodAdviseId = CursorUtil.getColumnIndexOrThrow(_cursor, "FOOD_ADVISE_ID");
            final int _cursorIndexOfUnitDetailsNum = CursorUtil.getColumnIndexOrThrow(_cursor, "UNIT_DETAILS_NUM");
            final int _cursorIndexOfUnitBaseNum = CursorUtil.getColumnIndexOrThrow(_cursor, "UNIT_BASE_NUM");
            final int _cursorIndexOfKcalNum = CursorUtil.getColumnIndexOrThrow(_cursor, "KCAL_NUM");
            final int _cursorIndexOfTimeLabelId = CursorUtil.getColumnIndexOrThrow(_cursor, "TIME_LABEL_ID");
            final int _cursorIndexOfFoodClassId = CursorUtil.getColumnIndexOrThrow(_cursor, "FOOD_CLASS_ID");
            final int _cursorIndexOfHasAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "HAS_ADDED");
            // Pre-sized to the row count. With no matching rows, the loop never runs and an empty
            // list is returned, never null.
            final List<NutrtionPlanBean> _result = new ArrayList<NutrtionPlanBean>(_cursor.getCount());
            // moveToNext starts before the first row and returns false after the last. Each pass
            // builds a new bean, so the returned objects share no state.
            while(_cursor.moveToNext()) {
                final NutrtionPlanBean _item;
                _item = new NutrtionPlanBean();
                final Long _tmpId;
                // A NULL `_id` becomes a null Long instead of 0. That keeps such a row apart from
                // one whose id really is 0.
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                }
                _item.setId(_tmpId);
                // Integer columns are read with getInt without a null check. A NULL stored in one
                // of these columns would come back through the cursor's own conversion, not as a
                // distinct null.
                _item.setAllFoodKcal(_cursor.getInt(_cursorIndexOfAllFoodKcal));
                _item.setFoodId(_cursor.getInt(_cursorIndexOfFoodId));
                final String _tmpFoodImg;
                if (_cursor.isNull(_cursorIndexOfFoodImg)) {
                    _tmpFoodImg = null;
                } else {
                    _tmpFoodImg = _cursor.getString(_cursorIndexOfFoodImg);
                }
                _item.setFoodImg(_tmpFoodImg);
                _item.setFoodLevel(_cursor.getInt(_cursorIndexOfFoodLevel));
                final String _tmpFoodName;
                if (_cursor.isNull(_cursorIndexOfFoodName)) {
                    _tmpFoodName = null;
                } else {
                    _tmpFoodName = _cursor.getString(_cursorIndexOfFoodName);
                }
                _item.setFoodName(_tmpFoodName);
                final int _tmpHasUnitDetails;
                _tmpHasUnitDetails = _cursor.getInt(_cursorIndexOfHasUnitDetails);
                // Any nonzero stored value reads as true, for example 1 → true, 0 → false, and 2
                // would also give true.
                _item.setHasUnitDetails(_tmpHasUnitDetails != 0);
                final String _tmpUnitDetails;
                if (_cursor.isNull(_cursorIndexOfUnitDetails)) {
                    _tmpUnitDetails = null;
                } else {
                    _tmpUnitDetails = _cursor.getString(_cursorIndexOfUnitDetails);
                }
                _item.setUnitDetails(_tmpUnitDetails);
                _item.setUnitKcal(_cursor.getInt(_cursorIndexOfUnitKcal));
                _item.setUnitType(_cursor.getInt(_cursorIndexOfUnitType));
                _item.setUnitValue(_cursor.getInt(_cursorIndexOfUnitValue));
                _item.setFoodAdviseId(_cursor.getInt(_cursorIndexOfFoodAdviseId));
                // Read with getDouble to match the bindDouble used when writing, so a stored 1.5
                // comes back as 1.5 and not as 1.
                _item.setUnitDetailsNum(_cursor.getDouble(_cursorIndexOfUnitDetailsNum));
                _item.setUnitBaseNum(_cursor.getInt(_cursorIndexOfUnitBaseNum));
                _item.setKcalNum(_cursor.getInt(_cursorIndexOfKcalNum));
                _item.setTimeLabelId(_cursor.getInt(_cursorIndexOfTimeLabelId));
                _item.setFoodClassId(_cursor.getInt(_cursorIndexOfFoodClassId));
                final int _tmpHasAdded;
                _tmpHasAdded = _cursor.getInt(_cursorIndexOfHasAdded);
                _item.setHasAdded(_tmpHasAdded != 0);
                _result.add(_item);
            }
            // The list is returned before the finally block runs. The cursor and query are still
            // closed and released afterward, and the returned beans do not depend on them.
            return _result;
        } finally {
            _cursor.close();
            // Returns the pooled query object after the cursor is closed. Both steps run even if
            // reading a row throws.
            _statement.release();
        }
    }

    @Override
    public List<NutrtionPlanBean> getByAddedStatus(int isAdd) {
        // Compares HAS_ADDED to the raw int argument. Rows written through this class hold only 0
        // or 1, so isAdd = 1 returns added rows, 0 returns the rest, and any other value such as 2
        // matches none of them.
        final String _sql = "SELECT * FROM NUTRTION_PLAN_BEAN where HAS_ADDED =? ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // Bind positions start at 1, not 0. The single placeholder in the SQL above is filled from
        // isAdd.
        _statement.bindLong(_argIndex, isAdd);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Maps columns by name exactly as getAll does. Each reader keeps its own lookup, so a
            // schema change must be reflected in all four copies.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfAllFoodKcal = CursorUtil.getColumnIndexOrThrow(_cursor, "ALL_FOOD_KCAL");
            final int _cursorIndexOfFoodId = CursorUtil.getColumnIndexOrThrow(_cursor, "FOOD_ID");
            final int _cursorIndexOfFoodImg = CursorUtil.getColumnIndexOrThrow(_cursor, "FOOD_IMG");
            final int _cursorIndexOfFoodLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "FOOD_LEVEL");
            final int _cursorIndexOfFoodName = CursorUtil.getColumnIndexOrThrow(_cursor, "FOOD_NAME");
            final int _cursorIndexOfHasUnitDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "HAS_UNIT_DETAILS");
            final int _cursorIndexOfUnitDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "UNIT_DETAILS");
            final int _cursorIndexOfUnitKcal = CursorUtil.getColumnIndexOrThrow(_cursor, "UNIT_KCAL");
            final int _cursorIndexOfUnitType = CursorUtil.getColumnIndexOrThrow(_cursor, "UNIT_TYPE");
            final int _cursorIndexOfUnitValue = CursorUtil.getColumnIndexOrThrow(_cursor, "UNIT_VALUE");
            final int _cursorIndexOfFoodAdviseId = CursorUtil.getColumnIndexOrThrow(_cursor, "FOOD_ADVISE_ID");
            final int _cursorIndexOfUnitDetailsNum = CursorUtil.getColumnIndexOrThrow(_cursor, "UNIT_DETAILS_NUM");
            final int _cursorIndexOfUnitBaseNum = CursorUtil.getColumnIndexOrThrow(_cursor, "UNIT_BASE_NUM");
            final int _cursorIndexOfKcalNum = CursorUtil.getColumnIndexOrThrow(_cursor, "KCAL_NUM");
            final int _cursorIndexOfTimeLabelId = CursorUtil.getColumnIndexOrThrow(_cursor, "TIME_LABEL_ID");
            final int _cursorIndexOfFoodClassId = CursorUtil.getColumnIndexOrThrow(_cursor, "FOOD_CLASS_ID");
            final int _cursorIndexOfHasAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "HAS_ADDED");
            final List<NutrtionPlanBean> _result = new ArrayList<NutrtionPlanBean>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final NutrtionPlanBean _item;
                _item = new NutrtionPlanBean();
                final Long _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                }
                _item.setId(_tmpId);
                _item.setAllFoodKcal(_cursor.getInt(_cursorIndexOfAllFoodKcal));
                _item.setFoodId(_cursor.getInt(_cursorIndexOfFoodId));
                final String _tmpFoodImg;
                if (_cursor.isNull(_cursorIndexOfFoodImg)) {
                    _tmpFoodImg = null;
                } else {
                    _tmpFoodImg = _cursor.getString(_cursorIndexOfFoodImg);
                }
                _item.setFoodImg(_tmpFoodImg);
                _item.setFoodLevel(_cursor.getInt(_cursorIndexOfFoodLevel));
                final String _tmpFoodName;
                if (_cursor.isNull(_cursorIndexOfFoodName)) {
                    _tmpFoodName = null;
                } else {
                    _tmpFoodName = _cursor.getString(_cursorIndexOfFoodName);
                }
                _item.setFoodName(_tmpFoodName);
                final int _tmpHasUnitDetails;
                _tmpHasUnitDetails = _cursor.getInt(_cursorIndexOfHasUnitDetails);
                _item.setHasUnitDetails(_tmpHasUnitDetails != 0);
                final String _tmpUnitDetails;
                if (_cursor.isNull(_cursorIndexOfUnitDetails)) {
                    _tmpUnitDetails = null;
                } else {
                    _tmpUnitDetails = _cursor.getString(_cursorIndexOfUnitDetails);
                }
                _item.setUnitDetails(_tmpUnitDetails);
                _item.setUnitKcal(_cursor.getInt(_cursorIndexOfUnitKcal));
                _item.setUnitType(_cursor.getInt(_cursorIndexOfUnitType));
                _item.setUnitValue(_cursor.getInt(_cursorIndexOfUnitValue));
                _item.setFoodAdviseId(_cursor.getInt(_cursorIndexOfFoodAdviseId));
                _item.setUnitDetailsNum(_cursor.getDouble(_cursorIndexOfUnitDetailsNum));
                _item.setUnitBaseNum(_cursor.getInt(_cursorIndexOfUnitBaseNum));
                _item.setKcalNum(_cursor.getInt(_cursorIndexOfKcalNum));
                _item.setTimeLabelId(_cursor.getInt(_cursorIndexOfTimeLabelId));
                _item.setFoodClassId(_cursor.getInt(_cursorIndexOfFoodClassId));
                final int _tmpHasAdded;
                _tmpHasAdded = _cursor.getInt(_cursorIndexOfHasAdded);
                _item.setHasAdded(_tmpHasAdded != 0);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<NutrtionPlanBean> getByTimeLabelAndFood(int timeLableId, int foodId) {
        // Both conditions must hold, so the result is the rows for one food within one time label.
        // Nothing here stops several rows from sharing the same pair, which is why a list is
        // returned.
        final String _sql = "SELECT * FROM NUTRTION_PLAN_BEAN where TIME_LABEL_ID =? and FOOD_ID =?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // timeLableId fills the first placeholder and foodId the second. Swapping them would
        // silently query the wrong columns, since both are plain ints.
        _statement.bindLong(_argIndex, timeLableId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, foodId);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfAllFoodKcal = CursorUtil.getColumnIndexOrThrow(_cursor, "ALL_FOOD_KCAL");
            final int _cursorIndexOfFoodId = CursorUtil.getColumnIndexOrThrow(_cursor, "FOOD_ID");
            final int _cursorIndexOfFoodImg = CursorUtil.getColumnIndexOrThrow(_cursor, "FOOD_IMG");
            final int _cursorIndexOfFoodLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "FOOD_LEVEL");
            final int _cursorIndexOfFoodName = CursorUtil.getColumnIndexOrThrow(_cursor, "FOOD_NAME");
            final int _cursorIndexOfHasUnitDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "HAS_UNIT_DETAILS");
            final int _cursorIndexOfUnitDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "UNIT_DETAILS");
            final int _cursorIndexOfUnitKcal = CursorUtil.getColumnIndexOrThrow(_cursor, "UNIT_KCAL");
            final int _cursorIndexOfUnitType = CursorUtil.getColumnIndexOrThrow(_cursor, "UNIT_TYPE");
            final int _cursorIndexOfUnitValue = CursorUtil.getColumnIndexOrThrow(_cursor, "UNIT_VALUE");
            final int _cursorIndexOfFoodAdviseId = CursorUtil.getColumnIndexOrThrow(_cursor, "FOOD_ADVISE_ID");
            final int _cursorIndexOfUnitDetailsNum = CursorUtil.getColumnIndexOrThrow(_cursor, "UNIT_DETAILS_NUM");
            final int _cursorIndexOfUnitBaseNum = CursorUtil.getColumnIndexOrThrow(_cursor, "UNIT_BASE_NUM");
            final int _cursorIndexOfKcalNum = CursorUtil.getColumnIndexOrThrow(_cursor, "KCAL_NUM");
            final int _cursorIndexOfTimeLabelId = CursorUtil.getColumnIndexOrThrow(_cursor, "TIME_LABEL_ID");
            final int _cursorIndexOfFoodClassId = CursorUtil.getColumnIndexOrThrow(_cursor, "FOOD_CLASS_ID");
            final int _cursorIndexOfHasAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "HAS_ADDED");
            final List<NutrtionPlanBean> _result = new ArrayList<NutrtionPlanBean>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final NutrtionPlanBean _item;
                _item = new NutrtionPlanBean();
                final Long _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                }
                _item.setId(_tmpId);
                _item.setAllFoodKcal(_cursor.getInt(_cursorIndexOfAllFoodKcal));
                _item.setFoodId(_cursor.getInt(_cursorIndexOfFoodId));
                final String _tmpFoodImg;
                if (_cursor.isNull(_cursorIndexOfFoodImg)) {
                    _tmpFoodImg = null;
                } else {
                    _tmpFoodImg = _cursor.getString(_cursorIndexOfFoodImg);
                }
                _item.setFoodImg(_tmpFoodImg);
                _item.setFoodLevel(_cursor.getInt(_cursorIndexOfFoodLevel));
                final String _tmpFoodName;
                if (_cursor.isNull(_cursorIndexOfFoodName)) {
                    _tmpFoodName = null;
                } else {
                    _tmpFoodName = _cursor.getString(_cursorIndexOfFoodName);
                }
                _item.setFoodName(_tmpFoodName);
                final int _tmpHasUnitDetails;
                _tmpHasUnitDetails = _cursor.getInt(_cursorIndexOfHasUnitDetails);
                _item.setHasUnitDetails(_tmpHasUnitDetails != 0);
                final String _tmpUnitDetails;
                if (_cursor.isNull(_cursorIndexOfUnitDetails)) {
                    _tmpUnitDetails = null;
                } else {
                    _tmpUnitDetails = _cursor.getString(_cursorIndexOfUnitDetails);
                }
                _item.setUnitDetails(_tmpUnitDetails);
                _item.setUnitKcal(_cursor.getInt(_cursorIndexOfUnitKcal));
                _item.setUnitType(_cursor.getInt(_cursorIndexOfUnitType));
                _item.setUnitValue(_cursor.getInt(_cursorIndexOfUnitValue));
                _item.setFoodAdviseId(_cursor.getInt(_cursorIndexOfFoodAdviseId));
                _item.setUnitDetailsNum(_cursor.getDouble(_cursorIndexOfUnitDetailsNum));
                _item.setUnitBaseNum(_cursor.getInt(_cursorIndexOfUnitBaseNum));
                _item.setKcalNum(_cursor.getInt(_cursorIndexOfKcalNum));
                _item.setTimeLabelId(_cursor.getInt(_cursorIndexOfTimeLabelId));
                _item.setFoodClassId(_cursor.getInt(_cursorIndexOfFoodClassId));
                final int _tmpHasAdded;
                _tmpHasAdded = _cursor.getInt(_cursorIndexOfHasAdded);
                _item.setHasAdded(_tmpHasAdded != 0);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<NutrtionPlanBean> getByTimeLabelOrderedById(int timeLableId) {
        // Returns one time label's rows with the highest `_id` first, for example ids 7, 4, 2
        // rather than 2, 4, 7. SQLite sorts NULL below every number, so rows with a NULL `_id`
        // come last.
        final String _sql = "SELECT * FROM NUTRTION_PLAN_BEAN where TIME_LABEL_ID =? order by _id DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The single placeholder is the time label. The sort order is fixed in the SQL and cannot
        // be changed by the caller.
        _statement.bindLong(_argIndex, timeLableId);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfAllFoodKcal = CursorUtil.getColumnIndexOrThrow(_cursor, "ALL_FOOD_KCAL");
            final int _cursorIndexOfFoodId = CursorUtil.getColumnIndexOrThrow(_cursor, "FOOD_ID");
            final int _cursorIndexOfFoodImg = CursorUtil.getColumnIndexOrThrow(_cursor, "FOOD_IMG");
            final int _cursorIndexOfFoodLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "FOOD_LEVEL");
            final int _cursorIndexOfFoodName = CursorUtil.getColumnIndexOrThrow(_cursor, "FOOD_NAME");
            final int _cursorIndexOfHasUnitDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "HAS_UNIT_DETAILS");
            final int _cursorIndexOfUnitDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "UNIT_DETAILS");
            final int _cursorIndexOfUnitKcal = CursorUtil.getColumnIndexOrThrow(_cursor, "UNIT_KCAL");
            final int _cursorIndexOfUnitType = CursorUtil.getColumnIndexOrThrow(_cursor, "UNIT_TYPE");
            final int _cursorIndexOfUnitValue = CursorUtil.getColumnIndexOrThrow(_cursor, "UNIT_VALUE");
            final int _cursorIndexOfFoodAdviseId = CursorUtil.getColumnIndexOrThrow(_cursor, "FOOD_ADVISE_ID");
            final int _cursorIndexOfUnitDetailsNum = CursorUtil.getColumnIndexOrThrow(_cursor, "UNIT_DETAILS_NUM");
            final int _cursorIndexOfUnitBaseNum = CursorUtil.getColumnIndexOrThrow(_cursor, "UNIT_BASE_NUM");
            final int _cursorIndexOfKcalNum = CursorUtil.getColumnIndexOrThrow(_cursor, "KCAL_NUM");
            final int _cursorIndexOfTimeLabelId = CursorUtil.getColumnIndexOrThrow(_cursor, "TIME_LABEL_ID");
            final int _cursorIndexOfFoodClassId = CursorUtil.getColumnIndexOrThrow(_cursor, "FOOD_CLASS_ID");
            final int _cursorIndexOfHasAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "HAS_ADDED");
            final List<NutrtionPlanBean> _result = new ArrayList<NutrtionPlanBean>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final NutrtionPlanBean _item;
                _item = new NutrtionPlanBean();
                final Long _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                }
                _item.setId(_tmpId);
                _item.setAllFoodKcal(_cursor.getInt(_cursorIndexOfAllFoodKcal));
                _item.setFoodId(_cursor.getInt(_cursorIndexOfFoodId));
                final String _tmpFoodImg;
                if (_cursor.isNull(_cursorIndexOfFoodImg)) {
                    _tmpFoodImg = null;
                } else {
                    _tmpFoodImg = _cursor.getString(_cursorIndexOfFoodImg);
                }
                _item.setFoodImg(_tmpFoodImg);
                _item.setFoodLevel(_cursor.getInt(_cursorIndexOfFoodLevel));
                final String _tmpFoodName;
                if (_cursor.isNull(_cursorIndexOfFoodName)) {
                    _tmpFoodName = null;
                } else {
                    _tmpFoodName = _cursor.getString(_cursorIndexOfFoodName);
                }
                _item.setFoodName(_tmpFoodName);
                final int _tmpHasUnitDetails;
                _tmpHasUnitDetails = _cursor.getInt(_cursorIndexOfHasUnitDetails);
                _item.setHasUnitDetails(_tmpHasUnitDetails != 0);
                final String _tmpUnitDetails;
                if (_cursor.isNull(_cursorIndexOfUnitDetails)) {
                    _tmpUnitDetails = null;
                } else {
                    _tmpUnitDetails = _cursor.getString(_cursorIndexOfUnitDetails);
                }
                _item.setUnitDetails(_tmpUnitDetails);
                _item.setUnitKcal(_cursor.getInt(_cursorIndexOfUnitKcal));
                _item.setUnitType(_cursor.getInt(_cursorIndexOfUnitType));
                _item.setUnitValue(_cursor.getInt(_cursorIndexOfUnitValue));
                _item.setFoodAdviseId(_cursor.getInt(_cursorIndexOfFoodAdviseId));
                _item.setUnitDetailsNum(_cursor.getDouble(_cursorIndexOfUnitDetailsNum));
                _item.setUnitBaseNum(_cursor.getInt(_cursorIndexOfUnitBaseNum));
                _item.setKcalNum(_cursor.getInt(_cursorIndexOfKcalNum));
                _item.setTimeLabelId(_cursor.getInt(_cursorIndexOfTimeLabelId));
                _item.setFoodClassId(_cursor.getInt(_cursorIndexOfFoodClassId));
                final int _tmpHasAdded;
                _tmpHasAdded = _cursor.getInt(_cursorIndexOfHasAdded);
                _item.setHasAdded(_tmpHasAdded != 0);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns an empty list because every column maps directly to an SQLite integer, real or text
     * value through the binds and getters above. This DAO therefore declares no type converter
     * classes.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
