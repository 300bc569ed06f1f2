/*
 * Persists SaveLongTextBean rows in the SAVE_LONG_TEXT_BEAN table through Room, covering insert,
 * update, delete by key, clearing the table and reading every row back. The constructor builds one
 * adapter or shared statement per write operation, each pairing an SQL string with a bind step.
 * Each public method then runs its adapter inside a database transaction. The insert and update
 * binds fill the 17 columns in one fixed order that must match the column list in their SQL.
 * getAll reverses that mapping, turning each cursor row back into a bean with the same null
 * handling.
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

import com.dralerex.drasalor.android.lib_common.bean.SaveLongTextBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements the SaveLongTextDao contract with plain blocking calls, so every method runs on the
 * calling thread and returns only when the database work is done.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SaveLongTextDaoImpl implements SaveLongTextDao {
  // Shared by all adapters and methods; it supplies the connection, the transaction calls and the
  // check made before each blocking call.
  private final RoomDatabase database;

  // Writes a full bean as a new row. Its SQL text is built once and the compiled statement is
  // reused across insert calls.
  private final EntityInsertionAdapter<SaveLongTextBean> insertionAdapter;

  // Deletes a single row matched only on `_id`, so the other fields of the bean passed in are
  // ignored.
  private final EntityDeletionOrUpdateAdapter<SaveLongTextBean> deletionAdapter;

  // Rewrites every column of the row whose `_id` equals the bean's current id.
  private final EntityDeletionOrUpdateAdapter<SaveLongTextBean> updateAdapter;

  // Reused DELETE statement with no parameters; callers must acquire it and release it when done.
  private final SharedSQLiteStatement deleteAllStatement;

  public SaveLongTextDaoImpl(RoomDatabase __db) {
    this.database = __db;
    this.insertionAdapter = new EntityInsertionAdapter<SaveLongTextBean>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict, such as an existing `_id`, fail the statement with
        // an exception rather than replace the row. The 17 placeholders match bind indexes 1 to 17
        // in this column order.
        return "INSERT OR ABORT INTO `SAVE_LONG_TEXT_BEAN` (`_id`,`FIRST_IMAGE_PATH`,`COVER_IMG`,`TITLE`,`CONTENT`,`TOPIC_IDS`,`USER_IDS`,`IS_TOPIC_DYNAMIC`,`REQUEST_IMG_PATHS`,`REQUEST_GIF_FIRST_PATHS`,`PROGRESS`,`TOTAL`,`IMAGE_PATHS`,`SUCCESS_PATHS`,`FAILED_PATHS`,`LOCATION`,`USER_ID`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SaveLongTextBean value) {
        // getSaveId returns a boxed Long. Checking it for null first binds SQL NULL and avoids the
        // NullPointerException that unboxing a null into bindLong would throw. The same pattern
        // guards every String column below.
        if (value.getSaveId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getSaveId());
        }
        if (value.getFirstImagePath() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFirstImagePath());
        }
        if (value.getCoverImg() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCoverImg());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTitle());
        }
        if (value.getContent() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getContent());
        }
        if (value.getTopicIds() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTopicIds());
        }
        if (value.getUserIds() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getUserIds());
        }
        // SQLite has no boolean type, so the flag is stored as 1 for true and 0 for false. getAll
        // reads any nonzero value back as true.
        final int _tmp;
        _tmp = value.isTopicDynamic() ? 1 : 0;
        stmt.bindLong(8, _tmp);
        if (value.getRequestImgPaths() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getRequestImgPaths());
        }
        if (value.getRequestGifFirstPaths() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getRequestGifFirstPaths());
        }
        // Progress and total come from primitive getters, so they are bound directly and are never
        // NULL.
        stmt.bindLong(11, value.getProgress());
        stmt.bindLong(12, value.getTotal());
        if (value.getImagePaths() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getImagePaths());
        }
        if (value.getSuccessPaths() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getSuccessPaths());
        }
        if (value.getFailedPaths() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getFailedPaths());
        }
        if (value.getLocation() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getLocation());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getUserId());
        }
      }
    };
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<SaveLongTextBean>(__db) {
      @Override
      public String createQuery() {
        // With a null id this binds NULL, and `_id = NULL` is never true in SQL, so no row is
        // deleted.
        return "DELETE FROM `SAVE_LONG_TEXT_BEAN` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SaveLongTextBean value) {
        if (value.getSaveId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getSaveId());
        }
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<SaveLongTextBean>(__db) {
      @Override
      public String createQuery() {
        // There are 18 placeholders: 1 to 17 set the columns in the same order as the insert, and
        // 18 is the key in the WHERE clause. Because `_id` is set to the same value it is matched
        // on, the key stays unchanged.
        return "UPDATE OR ABORT `SAVE_LONG_TEXT_BEAN` SET `_id` = ?,`FIRST_IMAGE_PATH` = ?,`COVER_IMG` = ?,`TITLE` = ?,`CONTENT` = ?,`TOPIC_IDS` = ?,`USER_IDS` = ?,`IS_TOPIC_DYNAMIC` = ?,`REQUEST_IMG_PATHS` = ?,`REQUEST_GIF_FIRST_PATHS` = ?,`PROGRESS` = ?,`TOTAL` = ?,`IMAGE_PATHS` = ?,`SUCCESS_PATHS` = ?,`FAILED_PATHS` = ?,`LOCATION` = ?,`USER_ID` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SaveLongTextBean value) {
        if (value.getSaveId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getSaveId());
        }
        if (value.getFirstImagePath() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFirstImagePath());
        }
        if (value.getCoverImg() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCoverImg());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTitle());
        }
        if (value.getContent() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getContent());
        }
        if (value.getTopicIds() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTopicIds());
        }
        if (value.getUserIds() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getUserIds());
        }
        final int _tmp;
        _tmp = value.isTopicDynamic() ? 1 : 0;
        stmt.bindLong(8, _tmp);
        if (value.getRequestImgPaths() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getRequestImgPaths());
        }
        if (value.getRequestGifFirstPaths() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getRequestGifFirstPaths());
        }
        stmt.bindLong(11, value.getProgress());
        stmt.bindLong(12, value.getTotal());
        if (value.getImagePaths() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getImagePaths());
        }
        if (value.getSuccessPaths() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getSuccessPaths());
        }
        if (value.getFailedPaths() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getFailedPaths());
        }
        if (value.getLocation() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getLocation());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getUserId());
        }
        // Key for the WHERE clause
        if (value.getSaveId() == null) {
          // A null id binds NULL here as well, so the WHERE clause matches no row and the update
          // changes nothing.
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, value.getSaveId());
        }
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every row in the table is removed.
        final String _query = "DELETE FROM SAVE_LONG_TEXT_BEAN";
        return _query;
      }
    };
  }

  // Returns an empty list because each column maps directly to a long, an int, a boolean stored as
  // an integer or a String, so no type converter class is needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void deleteAll() {
    // Room's guard against running this blocking call inside a suspending transaction; it throws
    // before any work is done.
    database.assertNotSuspendingTransaction();
    // The shared statement must be released in the finally block so later deleteAll calls can
    // reuse it.
    final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
    // If executeUpdateDelete throws, setTransactionSuccessful is skipped and endTransaction rolls
    // the delete back.
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteAllStatement.release(_stmt);
    }
  }

  @Override
  public List<SaveLongTextBean> getAll() {
    final String _sql = "SELECT * FROM SAVE_LONG_TEXT_BEAN ";
    // The second argument, 0, is the number of bind arguments, since this query has no parameters.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    // The false and null arguments mean the cursor is read directly, without first being copied,
    // and cannot be cancelled.
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Column indexes are resolved by name once, before the loop. A missing column throws at once
      // rather than failing partway through the rows.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfFirstImagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "FIRST_IMAGE_PATH");
      final int _cursorIndexOfCoverImg = CursorUtil.getColumnIndexOrThrow(_cursor, "COVER_IMG");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "TITLE");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "CONTENT");
      final int _cursorIndexOfTopicIds = CursorUtil.getColumnIndexOrThrow(_cursor, "TOPIC_IDS");
      final int _cursorIndexOfUserIds = CursorUtil.getColumnIndexOrThrow(_cursor, "USER_IDS");
      final int _cursorIndexOfIsTopicDynamic = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_TOPIC_DYNAMIC");
      final int _cursorIndexOfRequestImgPaths = CursorUtil.getColumnIndexOrThrow(_cursor, "REQUEST_IMG_PATHS");
      final int _cursorIndexOfRequestGifFirstPaths = CursorUtil.getColumnIndexOrThrow(_cursor, "REQUEST_GIF_FIRST_PATHS");
      final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "PROGRESS");
      final int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "TOTAL");
      final int _cursorIndexOfImagePaths = CursorUtil.getColumnIndexOrThrow(_cursor, "IMAGE_PATHS");
      final int _cursorIndexOfSuccessPaths = CursorUtil.getColumnIndexOrThrow(_cursor, "SUCCESS_PATHS");
      final int _cursorIndexOfFailedPaths = CursorUtil.getColumnIndexOrThrow(_cursor, "FAILED_PATHS");
      final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "LOCATION");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "USER_ID");
      // Sized to the row count up front. An empty table yields an empty list, never null.
      final List<SaveLongTextBean> _result = new ArrayList<SaveLongTextBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SaveLongTextBean _item;
        _item = new SaveLongTextBean();
        final Long _tmpSaveId;
        // isNull is checked before reading so a NULL id stays null on the bean rather than
        // becoming 0L; each nullable String column below follows the same pattern.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpSaveId = null;
        } else {
          _tmpSaveId = _cursor.getLong(_cursorIndexOfId);
        }
        _item.setSaveId(_tmpSaveId);
        final String _tmpFirstImagePath;
        if (_cursor.isNull(_cursorIndexOfFirstImagePath)) {
          _tmpFirstImagePath = null;
        } else {
          _tmpFirstImagePath = _cursor.getString(_cursorIndexOfFirstImagePath);
        }
        _item.setFirstImagePath(_tmpFirstImagePath);
        final String _tmpCoverImg;
        if (_cursor.isNull(_cursorIndexOfCoverImg)) {
          _tmpCoverImg = null;
        } else {
          _tmpCoverImg = _cursor.getString(_cursorIndexOfCoverImg);
        }
        _item.setCoverImg(_tmpCoverImg);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        _item.setTitle(_tmpTitle);
        final String _tmpContent;
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _tmpContent = null;
        } else {
          _tmpContent = _cursor.getString(_cursorIndexOfContent);
        }
        _item.setContent(_tmpContent);
        final String _tmpTopicIds;
        if (_cursor.isNull(_cursorIndexOfTopicIds)) {
          _tmpTopicIds = null;
        } else {
          _tmpTopicIds = _cursor.getString(_cursorIndexOfTopicIds);
        }
        _item.setTopicIds(_tmpTopicIds);
        final String _tmpUserIds;
        if (_cursor.isNull(_cursorIndexOfUserIds)) {
          _tmpUserIds = null;
        } else {
          _tmpUserIds = _cursor.getString(_cursorIndexOfUserIds);
        }
        _item.setUserIds(_tmpUserIds);
        final boolean _tmpIsTopicDynamic;
        final int _tmp;
        // Any nonzero stored value counts as true, matching the 1 and 0 written by the insert and
        // update binds.
        _tmp = _cursor.getInt(_cursorIndexOfIsTopicDynamic);
        _tmpIsTopicDynamic = _tmp != 0;
        _item.setTopicDynamic(_tmpIsTopicDynamic);
        final String _tmpRequestImgPaths;
        if (_cursor.isNull(_cursorIndexOfRequestImgPaths)) {
          _tmpRequestImgPaths = null;
        } else {
          _tmpRequestImgPaths = _cursor.getString(_cursorIndexOfRequestImgPaths);
        }
        _item.setRequestImgPaths(_tmpRequestImgPaths);
        final String _tmpRequestGifFirstPaths;
        if (_cursor.isNull(_cursorIndexOfRequestGifFirstPaths)) {
          _tmpRequestGifFirstPaths = null;
        } else {
          _tmpRequestGifFirstPaths = _cursor.getString(_cursorIndexOfRequestGifFirstPaths);
        }
        _item.setRequestGifFirstPaths(_tmpRequestGifFirstPaths);
        final int _tmpProgress;
        // Progress and total are read as ints with no null check, mirroring the primitive values
        // written by the binds.
        _tmpProgress = _cursor.getInt(_cursorIndexOfProgress);
        _item.setProgress(_tmpProgress);
        final int _tmpTotal;
        _tmpTotal = _cursor.getInt(_cursorIndexOfTotal);
        _item.setTotal(_tmpTotal);
        final String _tmpImagePaths;
        if (_cursor.isNull(_cursorIndexOfImagePaths)) {
          _tmpImagePaths = null;
        } else {
          _tmpImagePaths = _cursor.getString(_cursorIndexOfImagePaths);
        }
        _item.setImagePaths(_tmpImagePaths);
        final String _tmpSuccessPaths;
        if (_cursor.isNull(_cursorIndexOfSuccessPaths)) {
          _tmpSuccessPaths = null;
        } else {
          _tmpSuccessPaths = _cursor.getString(_cursorIndexOfSuccessPaths);
        }
        _item.setSuccessPaths(_tmpSuccessPaths);
        final String _tmpFailedPaths;
        if (_cursor.isNull(_cursorIndexOfFailedPaths)) {
          _tmpFailedPaths = null;
        } else {
          _tmpFailedPaths = _cursor.getString(_cursorIndexOfFailedPaths);
        }
        _item.setFailedPaths(_tmpFailedPaths);
        final String _tmpLocation;
        if (_cursor.isNull(_cursorIndexOfLocation)) {
          _tmpLocation = null;
        } else {
          _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
        }
        _item.setLocation(_tmpLocation);
        final String _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        _item.setUserId(_tmpUserId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even when a lookup or read throws, so the cursor is closed and the pooled query
      // object is returned each time.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insert(final SaveLongTextBean saveLongTextBean) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // The transaction covers the insert, so an abort on conflict leaves no partial change
      // behind.
      insertionAdapter.insert(saveLongTextBean);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void delete(final SaveLongTextBean saveLongTextBean) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // handle runs the DELETE for this bean's id. A bean with no matching row leaves the table
      // unchanged without any error.
      deletionAdapter.handle(saveLongTextBean);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void update(final SaveLongTextBean saveLongTextBean) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // handle runs the UPDATE keyed on the bean's id. No row is added when none matches, so
      // insert must be used for new beans.
      updateAdapter.handle(saveLongTextBean);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }
}
